/*
 * Collects free-text feedback and stores it as a new FeedBackObject record in LeanCloud, with a
 * single content field. 发送 rejects blank input, then saves in the background. The Observer's
 * callbacks can update the UI and call finish because Myapp routes LeanCloud results through a
 * main-thread Handler.
 */
package com.ralralix.brush_english;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.leancloud.AVObject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A text field and a send button that saves the text to the cloud as a FeedBackObject.
 */
public class FeedBackActivity extends AppCompatActivity {
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.问题反馈));
        setContentView(R.layout.activity_feed_back);
        editText = findViewById(R.id.edittext);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                发送();
            }
        });
    }

    public void 发送() {
        // Trimmed, so input made only of spaces counts as empty.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            Myapp.showTop(getString(R.string.请输入内容));
            return;
        }
        AVObject feedBack = new AVObject("FeedBackObject");
        feedBack.put("content", text);
        // The Disposable is not kept, so the save goes on even if the screen is closed first.
        feedBack.saveInBackground().subscribe(new Observer<AVObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AVObject avObject) {
                // The screen closes only on success. On error it stays open with the text still in
                // place, so it can be sent again.
                Myapp.showTop(getString(R.string.提交成功));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                Myapp.showTop(getString(R.string.错误) + ": " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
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
