package zp.go;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the text assets that the dialogs show.
 */
public class Adconfig {

    /**
     * Returns the named asset as UTF-8 text, line breaks kept. A missing asset gives what was read
     * so far, usually nothing.
     */
    public static StringBuilder getContent(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // Only the first n chars of each read are new, since a read may fill less than the
        // 1024-char buffer; -1 marks the end.
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            char[] buffer = new char[1024];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb;
    }
}
