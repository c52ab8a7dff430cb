package ru.lorrenia.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import ru.lorrenia.materialfilepicker.filter.HiddenFilter;
import ru.lorrenia.materialfilepicker.utils.FileComparator;

/**
 * A small file browser over the device storage. It lists the folders and files of one folder,
 * folders first, hiding hidden entries; files are shown only when their name matches the Pattern
 * given in {@link #ARG_FILTER} (all files without one). A folder tap opens it, back goes up to the
 * starting folder and then closes; a file tap returns RESULT_OK with the file's absolute path in
 * {@link #RESULT_FILE_PATH} and its name in {@link #RESULT_FILE_NAME}.
 */
public class FilePickerActivity extends AppCompatActivity {

    public static final String ARG_FILTER = "arg_filter";
    public static final String RESULT_FILE_PATH = "result_file_path";
    public static final String RESULT_FILE_NAME = "result_file_name";

    private static final String STATE_CURRENT_PATH = "state_current_path";

    private final List<File> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private FileFilter mFilter;
    private File mStartDir;
    private File mCurrentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is built in code; no layout file is used.
        ListView listView = new ListView(this);
        setContentView(listView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mFilter = getFilter();
        // Starts at the external storage root; back never goes above it.
        mStartDir = Environment.getExternalStorageDirectory();
        mCurrentDir = mStartDir;
        // After recreation, the saved folder is shown instead of the start folder.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CURRENT_PATH) != null) {
            mCurrentDir = new File(savedInstanceState.getString(STATE_CURRENT_PATH));
        }

        // The adapter holds display names and mFiles holds the files at the same positions, so a
        // tapped position indexes mFiles.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onFileClicked(mFiles.get(position)));

        showDirectory(mCurrentDir);
    }

    /**
     * Hidden entries are always left out; the caller's Pattern applies to file names only, so every
     * visible folder can still be opened.
     */
    private FileFilter getFilter() {
        final HiddenFilter hiddenFilter = new HiddenFilter();
        Serializable filter = getIntent().getSerializableExtra(ARG_FILTER);
        // An extra that is missing or is not a Pattern means no name filter.
        final Pattern pattern = filter instanceof Pattern ? (Pattern) filter : null;
        return file -> hiddenFilter.accept(file)
                && (file.isDirectory() || pattern == null || pattern.matcher(file.getName()).matches());
    }

    private void showDirectory(File directory) {
        mCurrentDir = directory;
        setTitle(directory.getAbsolutePath());

        mFiles.clear();
        // listFiles returns null when the folder cannot be read, and the list is then shown empty.
        File[] files = directory.listFiles(mFilter);
        if (files != null) {
            mFiles.addAll(Arrays.asList(files));
            // Sorted before the names are copied, so the adapter and mFiles keep the same order.
            Collections.sort(mFiles, new FileComparator());
        }

        mAdapter.clear();
        for (File file : mFiles) {
            // Folders get a trailing separator, for example "Download/", to tell them apart from
            // files.
            mAdapter.add(file.isDirectory() ? file.getName() + File.separator : file.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onFileClicked(File file) {
        if (file.isDirectory()) {
            showDirectory(file);
        } else {
            Intent data = new Intent();
            data.putExtra(RESULT_FILE_PATH, file.getAbsolutePath());
            data.putExtra(RESULT_FILE_NAME, file.getName());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Climbs one level at a time until the start folder, or until the filesystem root where
        // there is no parent.
        File parent = mCurrentDir.getParentFile();
        if (!mCurrentDir.equals(mStartDir) && parent != null) {
            showDirectory(parent);
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the picker at once, unlike back, which first climbs the folders.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as an absolute path and restored in onCreate.
        outState.putString(STATE_CURRENT_PATH, mCurrentDir.getAbsolutePath());
    }
}
