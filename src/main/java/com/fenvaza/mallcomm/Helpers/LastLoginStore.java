/*
 * Persists one string of user identifiers in a private app file so the last login can be read back
 * later. writeLastLogin replaces the file contents each time, and readLastLogin returns them. When
 * the file is missing or cannot be read, readLastLogin falls back to an empty string.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LastLoginStore {
    private final static String FILE_NAME = "last_login.txt";

    public static String readLastLogin(Context context) {
        String result = "";

        try {
            InputStream inputStream = context.openFileInput(FILE_NAME);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined without separators, so a value written with line breaks reads
                // back as a single line.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                result = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Logger.logError("LAST_LOGIN_READ", "File not found: " + e.toString());
        } catch (IOException e) {
            Logger.logError("lLAST_LOGIN_READ", "Can not read file: " + e.toString());
        }

        return result;
    }

    public static void writeLastLogin(Context context, String userIdentifiers) {
        try {
            // MODE_PRIVATE overwrites any earlier contents rather than appending, so only the
            // latest value is kept.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
            outputStreamWriter.write(userIdentifiers);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Logger.logError("LAST_LOGIN_WRITE", "File write failed: " + e.toString());
        }
    }
}
