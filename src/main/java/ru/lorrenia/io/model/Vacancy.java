/*
 * Holds one listing's data (numeric ids, yes/no flags, text fields, a phone array and a state
 * code) as a mutable bean. It can be duplicated through the copy constructor, or flattened into an
 * Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor form a pair: the
 * reader takes values in exactly the sequence the writer emits them, so the two must change
 * together. Any added field must also be copied in the copy constructor. CREATOR is the entry
 * point the platform uses to rebuild instances and arrays of them.
 */
package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vacancy implements Parcelable {

    public boolean isCanAcceptReplies() {
        return mCanAcceptReplies;
    }

    public void setCanAcceptReplies(boolean canAcceptReplies) {
        mCanAcceptReplies = canAcceptReplies;
    }

    private boolean mCanAcceptReplies;

    private boolean mCanAcceptIm;

    private int mIdentifier;
    
    private int mOwner;
    
    private boolean mVisited;
    
    private boolean mFavorite;
    
    private String mHeader;
    
    private String mBuildingSalary;
    
    private String mReplyDate;
    
    private String mModDate;
    
    private String mRequirements;
    
    private String mDescription;
    
    private String mUrl;

    private String mEmail;
    
    private String mName;
    
    private String mAddress;
    
    private String mSubwayTitle;

    private String mSubwayColor;

    private String mOwnerImg;
    
    private int mCityIdentifier;
    
    private String mCityTitle;
    
    private int mCompanyIdentifier;
    
    private String mCompanyTitle;

    /**
     * Leaves every int at 0, every boolean false and every reference null, so isPublic is false
     * until setState(1) is called.
     */
    public Vacancy() {
    }

    /**
     * Copies another instance field by field, and the argument must not be null. Strings are
     * shared, which does no harm since they are immutable, but mPhones takes the same array
     * reference that getPhones returns, so changing an element through one object shows through
     * the other.
     */
    public Vacancy(Vacancy resume){
        this.mIdentifier = resume.getIdentifier();
        this.mOwner = resume.getOwner();
        this.mVisited = resume.getVisited();
        this.mFavorite = resume.isFavorite();
        this.mCanAcceptReplies = resume.isCanAcceptReplies();
        this.mCanAcceptIm = resume.isCanAcceptIm();
        this.mHeader = resume.getHeader();
        this.mBuildingSalary = resume.getBuildingSalary();
        this.mReplyDate = resume.getReplieDate();
        this.mModDate = resume.getModDate();
        this.mRequirements = resume.getRequirements();
        this.mDescription = resume.getDescription();
        this.mUrl = resume.getUrl();
        this.mEmail = resume.getEmail();
        this.mName = resume.getName();
        this.mAddress = resume.getAddress();
        this.mSubwayTitle = resume.getSubwayTitle();
        this.mSubwayColor = resume.getSubwayColor();
        this.mOwnerImg = resume.getOwnerImg();
        this.mCityIdentifier = resume.getCityIdentifier();
        this.mCityTitle = resume.getCityTitle();
        this.mCompanyIdentifier = resume.getCompanyIdentifier();
        this.mCompanyTitle = resume.getCompanyTitle();
        this.mPhones = resume.getPhones();
        this.mState = resume.getState();
        this.mAnonymous = resume.isAnonymous();
        this.mPremium = resume.getPremium();
        this.mConversationId = resume.getConversationId();
        this.mBenefits = resume.getBenefits();
    }
    
    /**
     * Parcelled as a typed array through Phone.CREATOR, after the company title; a null array is
     * written as null and read back as null.
     */
    private Phone[] mPhones;

    /**
     * Only the value 1 makes isPublic return true. It is parcelled as the third int, right after
     * the two ids, not in declaration order.
     */
    private int mState;

    private boolean mAnonymous;

    private boolean mPremium;
    private String mConversationId;
    private String mBenefits;

    /**
     * Rebuilds an instance in the order writeToParcel wrote it: three ints, four flag bytes, a run
     * of strings, the city and company id/title pairs, the phone array, two more flag bytes and
     * two trailing strings. Reading one value out of step shifts every later value into the wrong
     * field. Each boolean comes from one byte, and any nonzero byte counts as true.
     */
    protected Vacancy(Parcel in) {
        mIdentifier = in.readInt();
        mOwner = in.readInt();
        mState = in.readInt();
        mVisited = in.readByte() != 0;
        mFavorite = in.readByte() != 0;
        mCanAcceptReplies = in.readByte() != 0;
        mCanAcceptIm = in.readByte() != 0;
        mHeader = in.readString();
        mBuildingSalary = in.readString();
        mModDate = in.readString();
        mRequirements = in.readString();
        mDescription = in.readString();
        mUrl = in.readString();
        mEmail = in.readString();
        mName = in.readString();
        mAddress = in.readString();
        // The reply date is read after the address because that is where writeToParcel puts it,
        // even though the field is declared earlier.
        mReplyDate = in.readString();
        mSubwayTitle = in.readString();
        mSubwayColor = in.readString();
        mOwnerImg = in.readString();
        mCityIdentifier = in.readInt();
        mCityTitle = in.readString();
        mCompanyIdentifier = in.readInt();
        mCompanyTitle = in.readString();
        mPhones = in.createTypedArray(Phone.CREATOR);
        mAnonymous = in.readByte() != 0;
        mPremium = in.readByte() != 0;
        mConversationId = in.readString();
        mBenefits = in.readString();

    }

    /**
     * The platform finds this public static field by name when it rebuilds a Vacancy from a
     * Parcel; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Vacancy> CREATOR = new Creator<Vacancy>() {
        @Override
        public Vacancy createFromParcel(Parcel in) {
            return new Vacancy(in);
        }

        @Override
        public Vacancy[] newArray(int size) {
            return new Vacancy[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout that the Parcel constructor reads, so keep the two
        // sequences identical.
        dest.writeInt(mIdentifier);
        dest.writeInt(mOwner);
        dest.writeInt(mState);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (mVisited ? 1 : 0));
        dest.writeByte((byte) (mFavorite ? 1 : 0));
        dest.writeByte((byte) (mCanAcceptReplies ? 1 : 0));
        dest.writeByte((byte) (mCanAcceptIm ? 1 : 0));
        dest.writeString(mHeader);
        dest.writeString(mBuildingSalary);
        dest.writeString(mModDate);
        dest.writeString(mRequirements);
        dest.writeString(mDescription);
        dest.writeString(mUrl);
        dest.writeString(mEmail);
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeString(mReplyDate);
        dest.writeString(mSubwayTitle);
        dest.writeString(mSubwayColor);
        dest.writeString(mOwnerImg);
        dest.writeInt(mCityIdentifier);
        dest.writeString(mCityTitle);
        dest.writeInt(mCompanyIdentifier);
        dest.writeString(mCompanyTitle);
        // Flag 0 writes each Phone with no extra parceling flags; the array length goes first, so
        // createTypedArray knows how many elements to read.
        dest.writeTypedArray(mPhones, 0);
        dest.writeByte((byte) (mAnonymous ? 1 : 0));
        dest.writeByte((byte) (mPremium ? 1 : 0));
        dest.writeString(mConversationId);
        dest.writeString(mBenefits);
    }
    
    public int getIdentifier() {
        return mIdentifier;
    }
    
    public void setIdentifier(int value) {
        mIdentifier = value;
    }
    
    public int getOwner() {
        return mOwner;
    }
    
    public void setOwner(int value) {
        mOwner = value;
    }
    
    public boolean getVisited() {
        return mVisited;
    }
    
    public void setVisited(boolean value) {
        mVisited = value;
    }
    
    public boolean isFavorite() {
        return mFavorite;
    }
    
    public void setFavorite(boolean value) {
        mFavorite = value;
    }
    
    public String getHeader() {
        return mHeader;
    }
    
    public void setHeader(String value) {
        mHeader = value;
    }
    
    public String getBuildingSalary() {
        return mBuildingSalary;
    }
    
    public void setBuildingSalary(String value) {
        mBuildingSalary = value;
    }

    public String getReplieDate() {
        return mReplyDate;
    }

    public void setReplieDate(String value) {
        mReplyDate = value;
    }

    public String getModDate() {
        return mModDate;
    }

    public void setModDate(String value) {
        mModDate = value;
    }

    public String getRequirements() {
        return mRequirements;
    }

    public void setRequirements(String value) {
        mRequirements = value;
    }

    public String getDescription() {
        return mDescription;
    }
    
    public void setDescription(String value) {
        mDescription = value;
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    public void setUrl(String value) {
        mUrl = value;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String value) {
        mEmail = value;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setName(String value) {
        mName = value;
    }
    
    public String getAddress() {
        return mAddress;
    }
    
    public void setAddress(String value) {
        mAddress = value;
    }
    
    public String getSubwayTitle() {
        return mSubwayTitle;
    }
    
    public void setSubwayTitle(String value) {
        mSubwayTitle = value;
    }

    public String getSubwayColor() {
        return mSubwayColor;
    }

    public void setSubwayColor(String value) {
        mSubwayColor = value;
    }

    public String getOwnerImg() {
        return mOwnerImg;
    }

    public void setOwnerImg(String value) {
        mOwnerImg = value;
    }

    public int getCityIdentifier() {
        return mCityIdentifier;
    }
    
    public void setCityIdentifier(int value) {
        mCityIdentifier = value;
    }
    
    public String getCityTitle() {
        return mCityTitle;
    }
    
    public void setCityTitle(String value) {
        mCityTitle = value;
    }
    
    public int getCompanyIdentifier() {
        return mCompanyIdentifier;
    }
    
    public void setCompanyIdentifier(int value) {
        mCompanyIdentifier = value;
    }
    
    public String getCompanyTitle() {
        return mCompanyTitle;
    }
    
    public void setCompanyTitle(String value) {
        mCompanyTitle = value;
    }
    
    public Phone[] getPhones() {
        return mPhones;
    }
    
    /**
     * Stores the array reference as given, so later edits to the caller's array show through
     * getPhones and are parcelled.
     */
    public void setPhones(Phone[] value) {
        mPhones = value;
    }

    public void setState(int value) {
        mState = value;
    }

    public int getState() {
        return mState;
    }

    /**
     * True only when mState is exactly 1; the default 0 and every other value give false. For
     * example, after setState(2) this returns false.
     */
    public boolean isPublic() {
        return mState == 1;
    }

    public void setAnonymous(boolean value) {
        mAnonymous = value;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public boolean getPremium() {
        return mPremium;
    }

    public void setPremium(boolean value) {
        mPremium = value;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String value) {
        mConversationId = value;
    }

    public String getBenefits() {
        return mBenefits;
    }

    public void setBenefits(String value) {
        mBenefits = value;
    }

    public boolean isCanAcceptIm() {
        return mCanAcceptIm;
    }

    public void setCanAcceptIm(boolean canAcceptIm) {
        mCanAcceptIm = canAcceptIm;
    }
}
