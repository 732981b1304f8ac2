package com.elnolor.stockcheck;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Fetches an ESMA certificate PDF ("<certificate no. with / as ->.pdf") from the file server's FTP folder ESMA/
 * into <external storage>/westernSale/ and the app's ESMA files folder, where the callers open and mail it.
 * Answers the local path, or null when the file is not on the server.
 */
public class BackgroundTaskPDFExistFTP extends AsyncTask<Void, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    private final AsyncResponse delegate;
    private final String fileName;
    private final Context context;

    public BackgroundTaskPDFExistFTP(AsyncResponse delegate, String fileName, Context context) {
        this.delegate = delegate;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // fileName is both the remote name under ESMA/ and the local file name.
        return download(context, "ESMA/" + fileName, fileName);
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }

    // FTP on the file server's host: port 21, or the port after the one of the elnolor.server setting
    static String download(Context context, String remotePath, String fileName) {
        FTPClient ftpClient = new FTPClient();
        try {
            URI server = URI.create(System.getProperty("elnolor.server", "http://sales-files.example/"));
            ftpClient.setConnectTimeout(15000);
            ftpClient.connect(server.getHost(), server.getPort() == -1 ? FTP.DEFAULT_PORT : server.getPort() + 1);
            // A refused login answers null, the same as a missing file.
            if (!ftpClient.login("FTP_USERNAME", "FTP_PASSWORD"))
                return null;
            // In passive mode the device opens the data connection, which works behind NAT.
            ftpClient.enterLocalPassiveMode();
            // Binary type keeps the PDF bytes unchanged. ASCII mode would rewrite line endings.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "westernSale");
            folder.mkdirs();
            File file = new File(folder, fileName);
            boolean found;
            // Opening the stream truncates any earlier local copy of that name, even when the
            // server lacks the file.
            try (OutputStream out = new FileOutputStream(file)) {
                found = ftpClient.retrieveFile(remotePath, out);
            }
            // retrieveFile is false when the server has no such file. The empty local file is
            // removed.
            if (!found) {
                file.delete();
                return null;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(new File(context.getExternalFilesDir("ESMA"), fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            // Answers the path of the westernSale copy, not the copy in the app's ESMA folder.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on every exit, including the early null returns after connect.
                if (ftpClient.isConnected())
                    ftpClient.disconnect();
            } catch (Exception ignored) {
            }
        }
    }
}
