/*
 * Keeps the picked file's Uri from the picker result. On submit it checks the remark, then the
 * file, then the connection. It then reads the whole file into memory and sends it with the
 * remark, homework id and child id as one multipart request. The reply is toasted whatever it
 * says, and only a response of "1" closes the screen.
 */
package com.tech.individual.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.model.BaseModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import util.Constant;

/**
 * Sends the child's answer to one homework (extras homeworkId and subjectName): a remark and a
 * file chosen with the system's picker. Closes on success, so the list below reloads.
 */
public class StudentUploadHomework extends AppCompatActivity implements ApiResponse {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_FILE = 1;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    private SharePreferenceClass prefs;
    private CommonAsyncTask asyncTask;
    private String homeworkId;
    /**
     * Null until a file is picked; upload refuses to send while it is null.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_homework);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        asyncTask = new CommonAsyncTask(this);
        homeworkId = getIntent().getStringExtra("homeworkId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("subjectName"));
        // Any type is offered, limited to content that can be opened as a stream, which upload
        // then needs.
        txtChooseFile.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE));
        btnSubmit.setOnClickListener(v -> upload());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, keeps the earlier choice if there was one.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // The last path segment is shown here as the file name and is also the name sent in
            // the form part.
            txtChooseFile.setText(fileUri.getLastPathSegment());
        }
    }

    private void upload() {
        String remark = edtRemark.getText().toString().trim();
        if (remark.isEmpty()) {
            edtRemark.setError(Constant.REQUIRED_FIELD);
        } else if (fileUri == null) {
            Toast.makeText(this, "Please choose a file", Toast.LENGTH_SHORT).show();
        } else if (!ConnectionDetector.isConnectingToInternet(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // try-with-resources closes the stream after the read, including when a read or the
            // request call throws.
            try (InputStream in = getContentResolver().openInputStream(fileUri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads 8192 bytes at a time until read returns -1 at the end of the stream. A
                // 20000-byte file takes three reads: 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // When the resolver reports no type, the file part is sent as
                // application/octet-stream.
                String type = getContentResolver().getType(fileUri);
                RequestBody file = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), bytes.toByteArray());
                MediaType text = MediaType.parse("text/plain");
                // Remark, homework id and child id go as plain-text parts, and the file goes under
                // the form name "file".
                asyncTask.uploadHomework(RequestBody.create(text, remark), RequestBody.create(text, homeworkId),
                        RequestBody.create(text, prefs.getChildId()),
                        MultipartBody.Part.createFormData("file", fileUri.getLastPathSegment(), file), "uploadHomework");
            } catch (IOException e) {
                e.printStackTrace();
                // A failed open or read shows the generic error, and nothing is sent.
                Toast.makeText(this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        BaseModel res = (BaseModel) response;
        Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
        if ("1".equals(res.getResponse())) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        asyncTask.dismissProgressDialog();
    }
}
