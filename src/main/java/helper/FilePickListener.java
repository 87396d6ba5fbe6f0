package helper;

import data.FileValue;

/** Told the file a FilePicker picked. */
public interface FilePickListener {
    void onFilePicked(FileValue file);
}
