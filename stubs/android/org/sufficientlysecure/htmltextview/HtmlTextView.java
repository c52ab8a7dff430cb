// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview), which no registry here serves:
// a TextView whose setHtml(html) shows the HTML as android.text.Html renders it, links clickable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only android.text.Html tags show; the library also renders lists.
     */
    @SuppressWarnings("deprecation")
    public void setHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(html));
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
