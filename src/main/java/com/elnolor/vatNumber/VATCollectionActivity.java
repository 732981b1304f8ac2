/*
 * Lets a user enter a VAT number for the customer in ViewPagerActivity.cust_selected, attach
 * photos, and post everything as multipart requests to EndPoints.URL_getVatCustomer. Photos are
 * stored in the westernSale folder on external storage as customer_id_N.jpg, numbered from 1 to
 * totalImage, and listed in a bottom dialog backed by RecycleviewSimilarItemAdapter.
 * Attachment_ADD and Attachment_REMOVE are the public entry points for photo changes. For a
 * customer not yet collected, photo changes only adjust the local count and list, and the save
 * request inserts the record with every image. For a collected customer, each photo change is sent
 * at once through UploadFileToServer, and the count and list change only after the server replies
 * success.
 */
package com.elnolor.vatNumber;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.Customer;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.Utils;
import com.elnolor.adapter.RecycleviewSimilarItemAdapter;
import com.elnolor.custType.EndPoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VATCollectionActivity extends AppCompatActivity {
    /**
     * Number of attached photos. File N of the customer is customer_id_N.jpg, so N runs from 1 to
     * this value and a new photo takes totalImage + 1.
     */
    int totalImage = 0;
    /**
     * Target file of a gallery pick, set by galleryIntent and filled in onActivityResult; camera
     * captures use a local variable instead.
     */
    File photoFile = null;
    Button button_save, button_clear;
    ImageView backButton, img_attachment;
    Dialog dialog_images;
    RecycleviewSimilarItemAdapter recycleViewItem_adapter;
    TextView txt_customer, customerName;
    /**
     * List position of the photo being removed, kept so ImageHandle can send it as the position
     * field.
     */
    int delete_position;
    EditText edt_vat_number;
    Customer customer = null;
    private ProgressDialog dialog;
    /**
     * background_task is "save" or "image" and picks the request doInBackground builds;
     * image_addOrRemove is "add" or "remove" for the pending photo change.
     */
    String background_task, employee_id, customer_id, image_addOrRemove;
    InputMethodManager imm;
    String directory_name = "westernSale";
    SharedPreferences register;
    /**
     * 1 when the customer already has a VAT record on the server, 0 otherwise. It decides between
     * insert and update, and whether photo changes go to the server at once.
     */
    int collected;
    /**
     * Base name, without extension, of the photo being added, e.g. C12_3; it is read again when
     * the upload reply arrives.
     */
    String imageFileName;
    private MyApp globalVariable;
    /**
     * Byte length of the request body, set just before execution so the progress listener can turn
     * sent bytes into a percentage.
     */
    long totalSize = 0;
    String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vat_collection);
        globalVariable = (MyApp) getApplicationContext();
        register = PreferenceManager.getDefaultSharedPreferences(this);
        // Every request carries the employee id from the default preferences key NAME, or an empty
        // string when that key is missing.
        employee_id = register.getString("NAME", "");

        // The customer arrives through the static field that the list adapter sets before starting
        // this activity; it must already be set here.
        customer = ViewPagerActivity.cust_selected;
        collected = customer.getCollected();
        customer_id = customer.getId();
        imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        backButton = findViewById(R.id.backbutton);
        img_attachment = findViewById(R.id.img_attachment);
        txt_customer = findViewById(R.id.txt_customer);
        customerName = findViewById(R.id.cust_name);
        edt_vat_number = findViewById(R.id.edt_vat_number);
        txt_customer.setText(customer.getName());
        customerName.setText(customer.getName() + ";" + customer.getArea() + ";" + customer.getId());

        // A collected customer starts with its stored VAT number and attachment count, so photos
        // 1..count appear in the dialog.
        if (collected == 1) {
            edt_vat_number.setText(customer.getVat_num());
            totalImage = customer.getAttachment_count();

            DashboardActivity.cust_selected = true;
        } else {
            DashboardActivity.cust_selected = false;
        }

        button_save = findViewById(R.id.button_save);
        button_clear = findViewById(R.id.button_clear);


        if (collected == 1) {
            button_save.setText("UPDATE");
        }


        backButton.setOnClickListener(view -> {
            finish();
        });


        img_attachment.setOnClickListener(view -> {
            // Photos can only be managed once a VAT number has been typed.
            if (edt_vat_number.getText().toString().equals("")) {
                Toast.makeText(VATCollectionActivity.this, "Please enter vat number", Toast.LENGTH_LONG).show();
            } else {
                openDialogSimilar();
            }

        });

        button_save.setOnClickListener(view -> {
            if (edt_vat_number.getText().toString().equals("")) {
                Toast.makeText(VATCollectionActivity.this, "Please enter vat number", Toast.LENGTH_LONG).show();
            } else {
                // save sends the VAT number and, for new records, every photo in one request.
                background_task = "save";
                new UploadFileToServer().execute();
            }

        });

        button_clear.setOnClickListener(view -> {
            clearAll();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera writes straight to the target file; a gallery pick has to be copied there
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                // getPath turns the picked content Uri into a file path before the copy.
                copyFile(new File(getPath(data.getData())), photoFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Both request codes add the photo only on RESULT_OK; a cancelled pick or capture leaves
        // the count unchanged.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            UpdateAdapter("add");
        }

    }

    /**
     * Only resets the counter and the text. Photo files stay on storage, and with totalImage at 0
     * a later save sends no image parts.
     */
    private void clearAll() {
        totalImage = 0;
        edt_vat_number.setText("");
    }

    private void openDialogSimilar() {

        dialog_images = new Dialog(this, R.style.DialogAnimation);
        dialog_images.setCancelable(true);
        dialog_images.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog_images.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog_images.setContentView(R.layout.recycleviewdialog);

        RecyclerView recyclerView = (RecyclerView) dialog_images.findViewById(R.id.recyclerList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        dialog_images.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_images.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Index 0 holds an empty entry, so list position i is file customer_id_i.jpg. With
        // totalImage 2 the list is "", id_1.jpg, id_2.jpg.
        List<String> itemList = new ArrayList<String>();
        itemList.add("");
        for (int i = 0; totalImage > i; i++) {
            itemList.add(customer_id + "_" + (i + 1) + ".jpg");
        }
        recycleViewItem_adapter = new RecycleviewSimilarItemAdapter(VATCollectionActivity.this, itemList);
        recyclerView.setAdapter(recycleViewItem_adapter);
        dialog_images.show();

    }

    public void Attachment_ADD() {
        // The new photo takes the next free number. With 2 photos and customer C12 the name is
        // C12_3, which createImageFile turns into C12_3.jpg.
        imageFileName = customer_id + "_" + (totalImage + 1);
        captureImage(imageFileName);


    }

    /**
     * Takes the photo's list position, which equals its file number because of the empty first
     * list entry.
     */
    public void Attachment_REMOVE(int delete_position) {
        // For a customer not yet collected, files are renumbered locally so the numbers stay
        // contiguous; a collected customer keeps its files and the removal goes to the server.
        if (collected == 0) {
            String fileName = customer_id + "_";
            String fullpath = Environment.getExternalStorageDirectory().toString() + "/"
                    + directory_name + "/" + fileName;

            File file = new File(fullpath);
            if (file.exists())
                file.delete();
            // Each higher file moves down one number in ascending order. With 3 photos and
            // position 1, _2.jpg becomes _1.jpg, then _3.jpg takes the _2.jpg name that was just
            // vacated.
            for (int x = delete_position + 1; x <= totalImage; x++) {
                File file_change = new File(fullpath + x + ".jpg");
                if (file_change.exists()) {
                    File toFile = new File(fullpath + (x - 1) + ".jpg");
                    file_change.renameTo(toFile);
                }
            }
        }
        // Stored before UpdateAdapter because the upload task reads it from the field.
        this.delete_position = delete_position;
        UpdateAdapter("remove");
    }

    void captureImage(String fileName) {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            // Choices are matched by their label text, so renaming an entry in items also requires
            // changing the matching branch.
            if (items[item].equals("Take Photo")) {
                cameraIntent(fileName);
            } else if (items[item].equals("Choose from Library")) {
                galleryIntent(fileName);
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void cameraIntent(String fileName) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Capture starts only when some app can handle the intent and a target file was built;
        // otherwise the tap does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(fileName);
            } catch (IOException ex) {
                Log.i("error", "IOException");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The camera app writes the full image to this Uri, so onActivityResult reads no
                // bitmap and only counts the new file.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Utils.getUri(VATCollectionActivity.this, photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    private void galleryIntent(String fileName) {
        try {
            // The file is only named here; onActivityResult copies the picked image into it.
            photoFile = createImageFile(fileName);
        } catch (IOException e) {
            Log.i("error", "IOException");
        }
        if (photoFile != null) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 2);
        }
    }

    private File createImageFile(String fileName) throws IOException {
        String extPath = Environment.getExternalStorageDirectory().toString();
        File mydir = new File(extPath + "/" + this.directory_name);
        // mkdirs leaves an existing folder as it is; the image file itself is not created here.
        mydir.mkdirs();

        fileName = fileName + ".jpg";
        File imageFile = new File(mydir, fileName);
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    private void UpdateAdapter(String image_addOrRemove) {
        this.image_addOrRemove = image_addOrRemove;
        // Collected customers go to the server first; onPostExecute applies the count and list
        // change after a success reply.
        if (collected == 1) {
            background_task = "image";
            new UploadFileToServer().execute();
        } else {
            // Local path: the counter and list change right away, and the files are sent later
            // with the save.
            if (image_addOrRemove.equals("add")) {
                totalImage++;
            } else {
                totalImage--;
            }
            if (image_addOrRemove.equals("add")) {
                recycleViewItem_adapter.addItem(imageFileName + ".jpg");
            } else {
                recycleViewItem_adapter.removeItem();
            }
            recycleViewItem_adapter.notifyDataSetChanged();
        }


    }

    /**
     * Reads the MediaStore DATA column of the first row for the Uri, which gives the file system
     * path of the picked image.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void copyFile(File sourceFile, File destFile) throws IOException {
        // A missing source is skipped silently, leaving the target file as it was.
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = null;
        FileChannel destination = null;
        source = new FileInputStream(sourceFile).getChannel();
        destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null) {
            // Copies the whole source in one transfer, writing the target from its start.
            destination.transferFrom(source, 0, source.size());
        }
        if (source != null) {
            source.close();
        }
        if (destination != null) {
            destination.close();
        }

    }


    /**
     * Uploading the file to server
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // This modal loading dialog stays until onPostExecute cancels it; touches outside it
            // do not close it.
            dialog = new ProgressDialog(VATCollectionActivity.this, 5);
            dialog.setMessage("loading...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns null only when background_task holds neither value, which onPostExecute
            // reports as a failed save.
            if (background_task.equals("save")) {
                return uploadFile();
            } else if (background_task.equals("image")) {
                return ImageHandle();
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(EndPoints.URL_getVatCustomer);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Percentage of the body sent so far, e.g. 250000 of 1000000 bytes
                                // gives 25; onProgressUpdate does nothing with it.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                String extPath = Environment.getExternalStorageDirectory().toString();
                String mypath = extPath + "/" + directory_name + "/";

                // Sends image1..imageN, each first passed through decodeFile so that large photos
                // are uploaded as downscaled copies.
                for (int i = 1; totalImage >= i; i++) {

                    String imagepath = mypath + customer_id + "_" + i + ".jpg";
                    String Imagename_confrom = customer_id + "_" + i + ".jpg";
                    imagepath = decodeFile(imagepath, Imagename_confrom);
                    File sourceFile = new File(imagepath);
                    entity.addPart("image" + i, new FileBody(sourceFile));

                }
                // The device's local time, in yyyy-MM-dd HH:mm:ss, is sent as updatedDate.
                String modifiedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // Adding file data to http body
                entity.addPart("emp_id", new StringBody(employee_id, ContentType.TEXT_PLAIN));
                entity.addPart("cust_id", new StringBody(customer.getId(), ContentType.TEXT_PLAIN));
                entity.addPart("vat_num", new StringBody(edt_vat_number.getText().toString(), ContentType.TEXT_PLAIN));
                entity.addPart("attachment_count", new StringBody(totalImage + "", ContentType.TEXT_PLAIN));
                entity.addPart("updatedDate", new StringBody(modifiedDate, ContentType.TEXT_PLAIN));

                // A first collection inserts the full customer record; an existing one sends only
                // the update flag with the shared fields.
                if (collected == 0) {
                    entity.addPart("insert", new StringBody("true", ContentType.TEXT_PLAIN));
                    entity.addPart("cust_name", new StringBody(customer.getName(), ContentType.TEXT_PLAIN));
                    entity.addPart("area", new StringBody(customer.getArea(), ContentType.TEXT_PLAIN));
                    entity.addPart("group_id", new StringBody(customer.getGroup(), ContentType.TEXT_PLAIN));
                    entity.addPart("country", new StringBody(customer.getCountry(), ContentType.TEXT_PLAIN));
                    entity.addPart("company", new StringBody(globalVariable.getCompany_code() + "", ContentType.TEXT_PLAIN));
                    // testing becomes 1 only when the app setting is exactly "yes".
                    if (globalVariable.getTesting().equals("yes")) {
                        entity.addPart("testing", new StringBody("1", ContentType.TEXT_PLAIN));
                    } else {
                        entity.addPart("testing", new StringBody("0", ContentType.TEXT_PLAIN));
                    }
                } else {
                    entity.addPart("update", new StringBody("true", ContentType.TEXT_PLAIN));
                }

                // Runs after the last addPart so the length covers every part.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Non-200 replies and exceptions come back as plain text, which fails JSON parsing
                // in onPostExecute and shows the failure toast.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        /**
         * Sends one photo change for a collected customer. attachment_count is the count before
         * the change, because totalImage moves only after the server agrees: adding a fourth photo
         * to three sends 3.
         */
        private String ImageHandle() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(EndPoints.URL_getVatCustomer);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                String extPath = Environment.getExternalStorageDirectory().toString();
                String mypath = extPath + "/" + directory_name + "/";
                String modifiedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                entity.addPart("image", new StringBody("true", ContentType.TEXT_PLAIN));
                entity.addPart("emp_id", new StringBody(employee_id, ContentType.TEXT_PLAIN));
                entity.addPart("cust_id", new StringBody(customer.getId(), ContentType.TEXT_PLAIN));
                entity.addPart("attachment_count", new StringBody(totalImage + "", ContentType.TEXT_PLAIN));
                entity.addPart("updatedDate", new StringBody(modifiedDate, ContentType.TEXT_PLAIN));

                // An add sends the new file with delete 0; a remove sends delete 1 and the stored
                // list position of the photo.
                if (image_addOrRemove.equals("add")) {
                    String imagepath = mypath + imageFileName + ".jpg";
                    imagepath = decodeFile(imagepath, imageFileName + ".jpg");
                    File sourceFile = new File(imagepath);
                    entity.addPart("image", new FileBody(sourceFile));
                    entity.addPart("delete", new StringBody("0", ContentType.TEXT_PLAIN));
                    entity.addPart("position", new StringBody("0", ContentType.TEXT_PLAIN));
                } else {
                    entity.addPart("delete", new StringBody("1", ContentType.TEXT_PLAIN));
                    entity.addPart("position", new StringBody(delete_position + "", ContentType.TEXT_PLAIN));

                }
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            // null comes only from an unknown background_task.
            if (result == null) {
                dialog.cancel();
                Toast.makeText(VATCollectionActivity.this, "Failed to save product", Toast.LENGTH_LONG).show();
                return;
            }
            super.onPostExecute(result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // A save with a success message marks the list data as changed and closes the
                // screen; any other message keeps the screen open.
                if (background_task.equals("save")) {
                    dialog.cancel();
                    String message = jsonObject.getString("message");
                    if (message.equals("success")) {
                        ViewPagerActivity.dataChanged = true;
                        Toast.makeText(VATCollectionActivity.this, "Successfully save the  product", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(VATCollectionActivity.this, "Failed to save product", Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialog.cancel();
                    String message = jsonObject.getString("message");
                    if (message.equals("success")) {
                        // The counter and list follow the server: they change only on a success
                        // message, so a failed image request leaves both as they were.
                        if (image_addOrRemove.equals("add")) {
                            totalImage++;
                            recycleViewItem_adapter.addItem(imageFileName + ".jpg");
                        } else {
                            totalImage--;
                            recycleViewItem_adapter.removeItem();

                        }
                        recycleViewItem_adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(VATCollectionActivity.this, "Failed to save image", Toast.LENGTH_LONG).show();
                    }
                }


            } catch (Exception e) {
                // Malformed JSON, a missing message key and error text from the upload all end
                // here.
                dialog.cancel();
                Toast.makeText(VATCollectionActivity.this, "Failed to save product", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns the path of the file to upload. That is the original path when the decoded photo
     * fits within 800 pixels each way, otherwise a downscaled copy named fileName in
     * westernMerchTmp. Any error falls back to the original path.
     */
    private String decodeFile(String path, String fileName) {
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;
        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, 800, 600, ScalingUtilities.ScalingLogic.FIT);
            // Scaling happens only when the decoded width or height exceeds 800: a 1024x768 decode
            // is scaled, while an 800x600 one returns the original path.
            if (!(unscaledBitmap.getWidth() <= 800 && unscaledBitmap.getHeight() <= 800)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, 800, 600, ScalingUtilities.ScalingLogic.FIT);
            } else {
                unscaledBitmap.recycle();
                return path;
            }


            // Store to tmp file


            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + "/" + "westernMerchTmp");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }


            File f = new File(mFolder.getAbsolutePath(), fileName);

            strMyImagePath = f.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // The copy is written as PNG under the .jpg name it was given.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            scaledBitmap.recycle();
        } catch (Throwable e) {
        }

        // strMyImagePath is still null when decoding or scaling threw before the temp path was
        // set.
        if (strMyImagePath == null) {
            return path;
        }
        return strMyImagePath;

    }
}
