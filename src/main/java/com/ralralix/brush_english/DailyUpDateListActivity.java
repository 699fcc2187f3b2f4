/*
 * Shows one daily update taken from the static Datas.dailyUpdateObject, which must be set before
 * this activity starts. 下载 reuses an earlier download when its stored path still exists. Otherwise
 * it calls DownloadUtil.下载 to save into Myapp's folder and handles progress callbacks on the UI
 * thread. On completion the file path is written back into the Realm object, so the next tap skips
 * the network, and 分享 offers the file.
 */
package com.ralralix.brush_english;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.Object.DailyUpdateObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.DownloadUtil;
import com.ralralix.brush_english.Util.StringUtil;
import com.ralralix.brush_english.ui.Datas;

import java.io.File;

/**
 * One daily update (Datas.dailyUpdateObject): its title and picture, and a button that downloads its
 * file into the download folder and then offers to share it.
 */
public class DailyUpDateListActivity extends AppCompatActivity {
    /**
     * Realm object whose path field is written inside a transaction when a download completes.
     */
    DailyUpdateObject ctObject;
    TextView progressTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctObject = Datas.dailyUpdateObject;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.每日更新));
        setContentView(R.layout.activity_daily_up_date_list);
        ((TextView) findViewById(R.id.textview)).setText(ctObject.nameTitle);
        Glide.with(this)
                .load(ctObject.imageUrl)
                .placeholder(R.drawable.icon_background)
                .into((ImageView) findViewById(R.id.imageview));
        progressTextView = findViewById(R.id.textview_progress);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                下载();
            }
        });
    }

    public void 下载() {
        File saved = new File(ctObject.path);
        // A stored path whose file still exists is shared directly. An empty path or a deleted
        // file falls through to a new download.
        if (!ctObject.path.isEmpty() && saved.exists()) {
            分享(saved);
            return;
        }
        // The name is nameTitle_low, a dot and endStr, passed through StringUtil.移除文件非法字符. For
        // example, "soft" and "abr" give "soft.abr" before cleaning.
        String fileName = StringUtil.移除文件非法字符(ctObject.nameTitle_low + "." + ctObject.endStr);
        final File file = new File(Myapp.创建默认保存文件夹, fileName);
        // The first callback only ever shows the 提示 dialog and ignores its boolean.
        DownloadUtil.下载(this, ctObject.nameTitle, ctObject.url, file, new BooleanCallBack() {
            @Override
            public void callBack(boolean b) {
                AlertDialogUtil.show提示(DailyUpDateListActivity.this, getString(R.string.提示), getString(R.string.没有存储权限_请允许存储权限或者前往设置打开存储权限));
            }
        }, new DownloadCallback() {
            @Override
            public void callBack(Throwable throwable, boolean completed, int progress) {
                // Views and Myapp.realm, the UI-thread Realm, may only be touched on the main
                // thread, so every outcome is handled in this posted block.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error takes priority over completed and progress, and the text shows
                        // the exception's message.
                        if (throwable != null) {
                            progressTextView.setText(getString(R.string.错误) + ": " + throwable.getLocalizedMessage());
                        } else if (completed) {
                            // Saving the path makes the early-return branch of 下载 share this file
                            // next time instead of downloading it again.
                            Myapp.realm.beginTransaction();
                            ctObject.path = file.getAbsolutePath();
                            Myapp.realm.commitTransaction();
                            progressTextView.setText(getString(R.string.下载完成));
                            分享(file);
                        } else {
                            // Progress is shown as a percentage. For example, 42 becomes the 下载进度
                            // label followed by ": 42%".
                            progressTextView.setText(getString(R.string.下载进度) + ": " + progress + "%");
                        }
                    }
                });
            }
        });
    }

    void 分享(File file) {
        // The answer is ignored; the sharing itself is done inside show分享文件.
        AlertDialogUtil.show分享文件(this, getString(R.string.保存路径) + ":" + file.getAbsolutePath(), file.getAbsolutePath(), new BooleanCallBack() {
            @Override
            public void callBack(boolean b) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
