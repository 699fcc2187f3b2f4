/*
 * Pages through records of several LeanCloud classes, writes folders, brushes and categories into
 * the app's Realm database, and writes one field back to the server. Each of the nine buttons asks
 * for confirmation, resets the shared counters with initLoop and starts one loader. A loader
 * fetches 1000 records at offset skip * 1000 and asks LeanCloudUtil for a total count. It then
 * handles the page on a new worker thread and posts itself back to the main thread for the next
 * page, stopping at the first empty page. The loaders share the query, skip and lastCount fields,
 * so only one run should be active at a time. The brush binding loader and the filename_eng fill
 * both look up the folder SourceObject rows, so the folder loader must run before either of them.
 */
package com.ralralix.brush_english;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.leancloud.AVFile;
import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

/**
 * Activity whose only state is the status view, the paging counters and the current query. The
 * loaders are public methods started by button callbacks and then by their own callbacks, with the
 * worker thread and the main thread taking turns page by page.
 */
public class LeanCloudActivity extends AppCompatActivity {

    /**
     * Looks up the status TextView and the nine buttons from activity_lean_cloud and wires every
     * button the same way: disable, confirm, reset the counters, start one paging run. Nothing
     * runs until a button is confirmed, so opening the screen touches neither LeanCloud nor Realm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lean_cloud);
        // Kept in a field rather than a local because every loader's callbacks, including those
        // posted from worker threads through runOnUiThread, write their progress and completion
        // text into it.
        this.textView = findViewById(R.id.textview);
        Button button1 = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        Button button3 = findViewById(R.id.button3);
        Button button4 = findViewById(R.id.button4);
        Button button5 = findViewById(R.id.button5);
        Button button6 = findViewById(R.id.button6);
        Button button7 = findViewById(R.id.button7);
        Button button8 = findViewById(R.id.button8);
        Button button9 = findViewById(R.id.button9);

        // Starts the folder load, which writes the SourceObject folder rows that the binding
        // loader (button2) and the filename_eng fill (button9) look up later, so this one is meant
        // to run first.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the dialog appears, so a second tap cannot start a
                // parallel run sharing skip, lastCount and query with the first. This class never
                // re-enables it, and a cancelled dialog leaves it disabled too, so each button
                // starts at most one run per activity instance.
                v.setEnabled(false);
                // The callback receives true only on confirmation; with false the branch below is
                // skipped and no query is made.
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载文件夹数据吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            // initLoop must come before the loader, because the loader reads skip
                            // to compute its first offset. If skip were left at 3 from an earlier
                            // run, the first request would start at record 3000, and lastCount
                            // would keep counting from the old total.
                            initLoop();
                            加载文件夹数据_实例();
                        }
                    }
                });
            }
        });
        // Loads brush records and attaches each to its folder. Folders are matched against the
        // local Realm, so a brush whose folder was not loaded by button1 is not stored.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本procreateObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载基本ProcreateObject和绑定_实例();
                        }
                    }
                });
            }
        });
        // Loads every CategoryObject row into Realm as a CategoryObject model; this loader has no
        // filter and does not depend on the folder data.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本CategoryObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载CategoryObject数据_实例();
                        }
                    }
                });
            }
        });

        // Pages through the ImagePaletteGroupObject class with the same skip and limit chain as
        // the other loaders.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本ColorImageGroupObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载ColorImageGroupObject数据_实例();
                        }
                    }
                });
            }
        });

        // Runs the ImagePaletteObject paging chain, which resolves each record's data file URL and
        // splits its name into base and extension.
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本ImagePaletteObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载ImagePaletteObject数据_实例();
                        }
                    }
                });
            }
        });


        // Runs the ColorObject paging chain over the value, name and sort fields.
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本ColorObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载ColorObject数据_实例();
                        }
                    }
                });
            }
        });

        // Runs the ParameterObject paging chain, which reads one numeric value per brush setting
        // for each record.
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本ParameterObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载ParameterObject数据_实例();
                        }
                    }
                });
            }
        });


        // Runs the StickerGroupObject paging chain over each record's filename and brushimage URL.
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本StickerGroupObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            加载StickerGroupObject数据_实例();
                        }
                    }
                });
            }
        });

        // Starts the fill of empty filename_eng values on the server from the local folder rows,
        // so it depends on button1 having loaded those folders.
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要加载基本StickerObject吗", new BooleanCallBack() {
                    @Override
                    public void callBack(boolean isGoSet) {
                        if (isGoSet) {
                            initLoop();
                            // Unlike the other buttons, this path fetches a single page and then
                            // walks it record by record with loopIndex.
                            加载空的eng();
                        }
                    }
                });

            }
        });


    }

    /**
     * 重新循环
     */
    public void initLoop() {
        // All three counters are reset so that runs stay independent. loopIndex restarts the
        // record walk, skip returns paging to page 0 (offset 0), and lastCount restarts the
        // progress total, so a second run counts "Remaining load" down from the full count again.
        loopIndex = 0;
        this.skip = 0;
        lastCount = 0;
    }

    /**
     * Status line for the user. The counters that follow are shared by every loader: skip is a
     * page number that is multiplied by 1000 to give the offset, lastCount is the running number
     * of records handled across pages, and loopIndex is the position in the filename_eng walk.
     */
    TextView textView;
    //循环
    int loopIndex = 0;
    //跳过
    int skip = 0;
    //最后的计数
    int lastCount = 0;
    /**
     * Holds the current page's query so the count callback can pass it to
     * LeanCloudUtil.getQueryCount. Every loader call replaces it, which is another reason only one
     * loader should run at a time.
     */
    AVQuery<AVObject> query = null;

    /**
     * 加载文件夹数据
     */
    public void 加载文件夹数据_实例() {
        // Fetches only folder records, those whose tag equals 文件夹, one page per call; the method
        // is called again for each following page from its own callbacks.
        query = new AVQuery<>("ProcreateObject");
        //要查找的字段=值
        query.whereEqualTo("tag", "文件夹");
        // Pages hold 1000 records and skip counts pages. On the first call after initLoop skip is
        // 0, so records 0-999 are requested and skip becomes 1; the second call requests offset
        // 1000 and raises skip to 2.
        query.limit(1000);
        query.skip(skip * 1000);
        // skip is advanced before the response arrives, so a later call asks for the following
        // page; the retry branch undoes this step.
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                // A page with no records marks the end: no count is fetched and the chain stops
                // with the completion text. On an empty class this happens on the very first call.
                if (objects.size() > 0) {
                    // The total is fetched only when a page has records. It reads the shared query
                    // field, which still holds this page's query, because the next call starts
                    // only after this page's worker has finished.
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            // A negative count asks for this page again. skip has already moved
                            // past it, so it is moved back first.
                            if (allCout >= 0) {
                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Realm instances may only be used on the thread that
                                        // opened them, so this one is fetched on the worker and
                                        // closed on it after the loop. The page reaches the worker
                                        // through the captured objects list.
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        // lastCount grows by one per record across all pages. With
                                        // a count of 2500, the status after the first page reads
                                        // 1500 remaining, and after the third page it reads 0.
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            // Each string field is read with a null check, so a
                                            // missing value is stored as an empty string rather
                                            // than null in the SourceObject fields copied here.
                                            if (avObject.getString("tag") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("tag");
                                            }
                                            String error = "";
                                            if (avObject.getString("error") == null) {
                                                error = "";
                                            } else {
                                                error = avObject.getString("error");
                                            }
                                            String brushname_eng = "";
                                            // The English filename_eng goes into
                                            // SourceObject.filename, and the plain filename goes
                                            // into filename_zh below. The binding loader matches
                                            // folders on filename and the filename_eng fill
                                            // matches on filename_zh, so swapping the two would
                                            // break both lookups.
                                            if (avObject.getString("filename_eng") == null) {
                                                brushname_eng = "";
                                            } else {
                                                brushname_eng = avObject.getString("filename_eng");
                                            }
                                            String nameTitle_eng = "";
                                            // Folders take nameTitle from name_eng, whereas the
                                            // binding loader reads name.
                                            if (avObject.getString("name_eng") == null) {
                                                nameTitle_eng = "";
                                            } else {
                                                nameTitle_eng = avObject.getString("name_eng");
                                            }
                                            String brushname = "";
                                            if (avObject.getString("filename") == null) {
                                                brushname = "";
                                            } else {
                                                brushname = avObject.getString("filename");
                                            }
                                            String translateName = "";
                                            if (avObject.getString("fanyiname") == null) {
                                                translateName = "";
                                            } else {
                                                translateName = avObject.getString("fanyiname");
                                            }
                                            String categoryName = "";
                                            if (avObject.getString("category") == null) {
                                                categoryName = "";
                                            } else {
                                                categoryName = avObject.getString("category");
                                            }
                                            String chaijieId = "";
                                            if (avObject.getString("chaijieid") == null) {
                                                chaijieId = "";
                                            } else {
                                                chaijieId = avObject.getString("chaijieid");
                                            }
                                            String url = "";
                                            // The thumbnail URL comes from the brushimage file;
                                            // when the file or its URL is absent, imageUrl stays
                                            // empty.
                                            AVFile imageFile = avObject.getAVFile("brushimage");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    url = imageFile.getUrl();
                                                }
                                            }
                                            // filesort is the folder's sort value, whereas the
                                            // binding loader reads filesort_eng.
                                            int filesort = avObject.getInt("filesort");
                                            Date createdAt = avObject.getCreatedAt();
                                            //加入到内存
                                            SourceObject procreateObject = new SourceObject();
                                            // The folder is built as an unmanaged object and
                                            // copied into Realm by insert below; it is not kept
                                            // after this iteration.
                                            procreateObject.objectId = avobjectId;
                                            procreateObject.trans = translateName;
                                            procreateObject.filename = brushname_eng;
                                            procreateObject.nameTitle = nameTitle_eng;
                                            procreateObject.tag = tag;

                                            // category is stored unchanged. Brushes later find
                                            // their folder where the folder's category equals the
                                            // brush's tag and the folder's filename equals the
                                            // brush's filename_eng.
                                            procreateObject.category = categoryName;
                                            procreateObject.chaijieId = chaijieId;
                                            procreateObject.error = error;
                                            procreateObject.imageUrl = url;
                                            procreateObject.createDate = createdAt;
                                            procreateObject.fileSort = filesort;
                                            // Each folder is written in its own short transaction
                                            // on the background Realm, so every record is
                                            // committed before the next one is read, and folders
                                            // committed before a failure stay stored.
                                            procreateObject.filename_zh = brushname;
                                            //从后台打开事务
                                            backGroudRealm.beginTransaction();
                                            //添加到队列中去
                                            backGroudRealm.insert(procreateObject);
                                            //提交事务
                                            backGroudRealm.commitTransaction();
                                            //显示当前剩余个数
                                            String infos = "Remaining load:" + (allCout - lastCount) + "条数,Don't close the app, don't switch apps";
                                            // The remaining figure is the server count minus
                                            // lastCount; it is printed to the log as well as shown
                                            // on screen.
                                            System.out.println(infos);
                                            // A TextView may only be changed on the main thread,
                                            // so the text is posted there. infos is a new local in
                                            // each iteration, so each posted Runnable shows its
                                            // own figure.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.setText(infos);
                                                }
                                            });

                                        }
                                        // The Realm is closed once the whole page is written and
                                        // before the next page is requested, so one page's worker
                                        // has finished with Realm before the next one starts.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Calling the loader again on the main thread starts
                                                // the next page. Because this happens only after the
                                                // loop, pages are written strictly one after
                                                // another.
                                                加载文件夹数据_实例();
                                            }
                                        });
                                    }
                                }).start();

                            } else {
                                // Example: after page 2 was requested, skip is 3. It drops back to
                                // 2, and the repeated call requests offset 2000 again and raises
                                // skip to 3.
                                skip = skip - 1;
                                加载文件夹数据_实例();
                            }


                        }
                    });

                } else {
                    // Reached only when a page comes back empty, which after the last full page
                    // means every folder has been handled.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged: no retry is scheduled and no next page follows, so a
                // failed request ends the run and leaves the status text unchanged.
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                // Continuation is driven from onNext, so nothing happens here beyond the log.
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本procreateObject和绑定关系
     */
    public void 加载基本ProcreateObject和绑定_实例() {
        // Loads every ProcreateObject except folders and records tagged 学习, builds a SourceObject
        // for each brush and attaches it to its folder in Realm.
        query = new AVQuery<>("ProcreateObject");
        //要查找的字段=值
        query.whereNotEqualTo("tag", "文件夹");
        query.whereNotEqualTo("tag", "学习");
        // Paging works as in the folder loader: 1000 per page at offset skip * 1000, with skip
        // advanced before the request.
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            // With a non-negative count this page is handled on a worker thread;
                            // otherwise the same page is requested again.
                            if (allCout >= 0) {
                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Opened on the worker because both the folder lookup and
                                        // the list append below run on that thread.
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            if (avObject.getString("tag") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("tag");
                                            }
                                            String error = "";
                                            if (avObject.getString("error") == null) {
                                                error = "";
                                            } else {
                                                error = avObject.getString("error");
                                            }
                                            String brushname = "";
                                            // filename_eng becomes SourceObject.filename and is
                                            // also the value compared with the folder's filename
                                            // in the lookup below.
                                            if (avObject.getString("filename_eng") == null) {
                                                brushname = "";
                                            } else {
                                                brushname = avObject.getString("filename_eng");
                                            }
                                            String nameTitle = "";
                                            // Brushes take nameTitle from name, which the data_eng
                                            // file name replaces further down when that file
                                            // exists.
                                            if (avObject.getString("name") == null) {
                                                nameTitle = "";
                                            } else {
                                                nameTitle = avObject.getString("name");
                                            }
                                            String translateName = "";
                                            if (avObject.getString("fanyiname") == null) {
                                                translateName = "";
                                            } else {
                                                translateName = avObject.getString("fanyiname");
                                            }
                                            String categoryName = "";
                                            if (avObject.getString("category") == null) {
                                                categoryName = "";
                                            } else {
                                                categoryName = avObject.getString("category");
                                            }
                                            String chaijieId = "";
                                            if (avObject.getString("chaijieid") == null) {
                                                chaijieId = "";
                                            } else {
                                                chaijieId = avObject.getString("chaijieid");
                                            }
                                            String chaijieFilename = "";
                                            if (avObject.getString("chaijieFilename") == null) {
                                                chaijieFilename = "";
                                            } else {
                                                chaijieFilename = avObject.getString("chaijieFilename");
                                            }

                                            // hash is copied through unchanged.
                                            String hash = "";
                                            if (avObject.getString("hash") == null) {
                                                hash = "";
                                            } else {
                                                hash = avObject.getString("hash");
                                            }

                                            // split takes a regular expression, so the dot is
                                            // escaped. The name "Pencil.brush" splits into
                                            // ["Pencil", "brush"].
                                            String[] split = nameTitle.split("\\.");

                                            // Brushes sort by filesort_eng rather than by the
                                            // folder's filesort.
                                            int filesort = avObject.getInt("filesort_eng");
                                            Date createdAt = avObject.getCreatedAt();

                                            // 第一个名字小写 takes the part before the first dot only
                                            // when name contains a dot. "Pencil.brush" gives
                                            // "Pencil", while a name without a dot leaves it empty
                                            // so the data file name can fill it below.
                                            String 第一个名字小写 = "";
                                            if (split.length >= 2) {
                                                第一个名字小写 = split[0];
                                            }
                                            // imageUrls is read as a raw list and copied further
                                            // down; it can be null when the record has none, which
                                            // the copy checks.
                                            List list = avObject.getList("imageUrls");
                                            //获取笔刷的图片
                                            String imageUrl = "";
                                            // brushimage supplies the single preview URL, which is
                                            // also the starting value of content below.
                                            AVFile imageFile = avObject.getAVFile("brushimage");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    imageUrl = imageFile.getUrl();
                                                }
                                            }

                                            //获取data数据
                                            String url = "";
                                            String endStr = "";
                                            // The data file supplies the download URL and the
                                            // extension. For a file named "Ink.brushset", endStr
                                            // is "brushset", and 第一个名字小写 becomes "Ink" only if
                                            // name gave nothing.
                                            AVFile data = avObject.getAVFile("data");
                                            if (data != null) {
                                                if (data.getUrl() != null) {
                                                    url = data.getUrl();
                                                }
                                                // Logs the record id next to the data file name
                                                // before that name is split.
                                                System.out.println("id数据:" + avobjectId + data.getName());
                                                // A file name without a dot splits into one part, so
                                                // endStr becomes the whole lowercased name.
                                                String[] split1 = data.getName().split("\\.");
                                                endStr = split1[split1.length - 1].toLowerCase();
                                                if (第一个名字小写.isEmpty()) {
                                                    第一个名字小写 = split1[0];
                                                }

                                            }

                                            //获取data——eng数据
                                            AVFile data_eng = avObject.getAVFile("data_eng");
                                            // When data_eng exists it replaces the values taken
                                            // from data: url, nameTitle, endStr and 第一个名字小写 all
                                            // come from its name. For "Pen.Brush", nameTitle
                                            // becomes "pen.brush", endStr becomes "brush", and
                                            // 第一个名字小写 becomes "Pen", taken from the name before
                                            // lowercasing.
                                            if (data_eng != null)
                                            {
                                                 // url is cleared first, so a data_eng file without a
                                                 // URL leaves it empty instead of keeping the data
                                                 // file's URL.
                                                 url = "";
                                                if (data_eng.getUrl() != null) {
                                                    url = data_eng.getUrl();
                                                }
                                                String[] split1 = data_eng.getName().split("\\.");
                                                nameTitle = data_eng.getName().toLowerCase();
                                                endStr = split1[split1.length - 1].toLowerCase();
                                                第一个名字小写 = split1[0];
                                            }

                                            //加入到内存
                                            SourceObject procreateObject = new SourceObject();
                                            // All derived values go onto an unmanaged
                                            // SourceObject. It is never inserted on its own and
                                            // reaches Realm only through a folder's lists.
                                            procreateObject.objectId = avobjectId;
                                            procreateObject.trans = translateName;
                                            procreateObject.filename = brushname;
                                            procreateObject.nameTitle = nameTitle;
                                            procreateObject.tag = tag;
                                            procreateObject.category = categoryName;
                                            procreateObject.chaijieId = chaijieId;
                                            procreateObject.chaijieFilename = chaijieFilename;
                                            procreateObject.error = error;
                                            procreateObject.imageUrl = imageUrl;
                                            procreateObject.createDate = createdAt;
                                            procreateObject.fileSort = filesort;
                                            procreateObject.url = url;
                                            procreateObject.endStr = endStr;
                                            procreateObject.nameTitle_low = 第一个名字小写;
                                            procreateObject.hash = hash;
                                            // content starts as the preview URL but is overwritten
                                            // by each imageUrls entry; only the entries themselves
                                            // are appended to imageUrls.
                                            String content = imageUrl;
                                            if (list != null) {
                                                // Each entry is cast to String, so a non-string
                                                // entry in imageUrls would throw ClassCastException
                                                // and end the worker thread for this page.
                                                for (int i2 = 0; i2 < list.size(); i2++) {
                                                    //每个图片
                                                    content = (String) list.get(i2);
                                                    procreateObject.imageUrls.add(content);
                                                }
                                            }

                                            //查找所属的文件夹
                                            RealmResults<SourceObject> folders = backGroudRealm.where(SourceObject.class).equalTo("category", tag).equalTo("filename", brushname).findAll();

                                            // The folder was looked up by category equal to this
                                            // brush's tag and filename equal to its filename_eng.
                                            // A brush with no matching folder is skipped and not
                                            // stored at all.
                                            if (folders.size() > 0) {

                                                // When several folders match, only the first result
                                                // receives the brush.
                                                SourceObject folder = folders.get(0);
                                                //添加前打开事务
                                                backGroudRealm.beginTransaction();
                                                // Adding an unmanaged object to a managed RealmList
                                                // copies it into Realm inside this transaction,
                                                // which is how the brush itself is stored. Running
                                                // this loader again appends the same brush a second
                                                // time, since the list is not checked for an
                                                // existing entry.
                                                folder.lists.add(procreateObject);
                                                //提交事务
                                                backGroudRealm.commitTransaction();
                                            }
                                            //显示当前剩余个数
                                            String infos = "Remaining load:" + (allCout - lastCount) + "条数,Don't close the app, don't switch apps";
                                            // Progress for brushes goes to the screen only, not to
                                            // the log.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.setText(infos);
                                                }
                                            });


                                        }
                                        // Closed after the page, before the next page is posted.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The next page is requested from the main thread
                                                // once this page is fully bound.
                                                加载基本ProcreateObject和绑定_实例();
                                            }
                                        });

                                    }
                                }).start();

                            } else {
                                // Example: when the count for the first page comes back negative,
                                // skip goes from 1 back to 0 and the repeated call requests offset
                                // 0 again.
                                skip = skip - 1;
                                加载基本ProcreateObject和绑定_实例();
                            }
                        }
                    });
                } else {
                    // An empty page ends the run; this also covers the case where no brushes match
                    // the filter at all.
                    textView.setText("加载云端数据完成了");
                }

            }


            @Override
            public void onError(Throwable throwable) {
                // A failed request is only logged, so the run stops at that page.
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本categoryObject
     */
    public void 加载CategoryObject数据_实例() {
        // CategoryObject rows are loaded without any filter, 1000 per page.
        query = new AVQuery<>("CategoryObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {
                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        // Each category is copied into a CategoryObject and
                                        // inserted in its own transaction, advancing lastCount for
                                        // the progress text.
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String nameTitle = "";
                                            // The English name_eng becomes nameTitle.
                                            if (avObject.getString("name_eng") == null) {
                                                nameTitle = "";
                                            } else {
                                                nameTitle = avObject.getString("name_eng");
                                            }
                                            String imagename = "";
                                            if (avObject.getString("imagename") == null) {
                                                imagename = "";
                                            } else {
                                                imagename = avObject.getString("imagename");
                                            }
                                            // filenames is iterated below without a null check, so
                                            // that loop relies on each row having this list.
                                            List filenames = avObject.getList("filenames");
                                            // sort is read as a double and stored unchanged.
                                            double sort = avObject.getDouble("sort");
                                            String url = "";
                                            // The category image comes from imageData; without it
                                            // imageUrl stays empty.
                                            AVFile imageFile = avObject.getAVFile("imageData");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    url = imageFile.getUrl();
                                                }
                                            }
                                            //加入到内存
                                            CategoryObject categoryObject = new CategoryObject();
                                            // imageName comes from the imagename string field,
                                            // which is separate from the imageData file URL.
                                            categoryObject.objectId = avobjectId;
                                            categoryObject.nameTitle = nameTitle;
                                            categoryObject.imageName = imagename;
                                            categoryObject.imageUrl = url;
                                            categoryObject.sort = sort;
                                            // Each filename is cast to String and added to
                                            // fileNames in list order.
                                            for (int i2 = 0; i2 < filenames.size(); i2++) {
                                                categoryObject.fileNames.add((String) filenames.get(i2));
                                            }

                                            //添加前打开事务
                                            backGroudRealm.beginTransaction();
                                            //开始往队列中添加数据
                                            backGroudRealm.insert(categoryObject);
                                            //提交事务
                                            backGroudRealm.commitTransaction();
                                            //显示当前剩余个数
                                            String infos = "Remaining load:" + (allCout - lastCount) + "条数,Don't close the app, don't switch apps";
                                            // The same remaining figure as in the folder loader,
                                            // logged and shown.
                                            System.out.println(infos);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.setText(infos);
                                                }
                                            });

                                        }
                                        // Closed once the page is inserted; the next page is then
                                        // scheduled on the main thread.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载CategoryObject数据_实例();
                                            }
                                        });

                                    }
                                }).start();

                            } else {
                                skip = skip - 1;
                                // Repeats the same page: skip is stepped back by one before the
                                // loader is called again.
                                加载CategoryObject数据_实例();
                            }
                        }
                    });

                } else {
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本colorImageGroupObject
     */
    public void 加载ColorImageGroupObject数据_实例() {
        // This loader reads the ImagePaletteGroupObject class.
        query = new AVQuery<>("ImagePaletteGroupObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {

                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        // lastCount grows per record here as well, though this
                                        // loader's status text carries no count.
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            // fileName is read into tag and imageUrl into
                                            // imagename, each defaulting to an empty string.
                                            if (avObject.getString("fileName") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("fileName");
                                            }
                                            String imagename = "";
                                            if (avObject.getString("imageUrl") == null) {
                                                imagename = "";
                                            } else {
                                                imagename = avObject.getString("imageUrl");
                                            }
                                            Date createdAt = avObject.getCreatedAt();
                                            // Posts a fixed status string for every record rather
                                            // than a remaining count.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.setText("tubm");
                                                }
                                            });

                                        }
                                        // The background Realm is closed at the end of the page as
                                        // in the other loaders, and then the next page follows.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载ColorImageGroupObject数据_实例();
                                            }
                                        });

                                    }
                                }).start();

                            } else {
                                skip = skip - 1;
                                加载ColorImageGroupObject数据_实例();
                            }

                        }
                    });

                } else {
                    // Completion text once a page comes back empty.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本imagePaletteObject
     */
    public void 加载ImagePaletteObject数据_实例() {
        // Pages through ImagePaletteObject records.
        query = new AVQuery<>("ImagePaletteObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {


                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        for (int i = 0; i < objects.size(); i++) {
                                            // For each record, this loader resolves the preview
                                            // URL from imageData and splits the data file name.
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);

                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            // fileName is read into tag, and the tag field into
                                            // imageName.
                                            if (avObject.getString("fileName") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("fileName");
                                            }
                                            String imageName = "";
                                            if (avObject.getString("tag") == null) {
                                                imageName = "";
                                            } else {
                                                imageName = avObject.getString("tag");
                                            }
                                            Date createdAt = avObject.getCreatedAt();
                                            String shapeUrl = "";
                                            // imageData supplies shapeUrl, which stays empty if
                                            // the file or its URL is missing.
                                            AVFile imageFile = avObject.getAVFile("imageData");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    shapeUrl = imageFile.getUrl();
                                                }
                                            }
                                            String name = "";
                                            String url = "";
                                            String endStr = "";
                                            AVFile data = avObject.getAVFile("data");
                                            if (data != null) {
                                                if (data.getUrl() != null) {
                                                    url = data.getUrl();
                                                }
                                                // Unlike in the binding loader, the parts are not
                                                // lowercased: "Warm.SET" gives name "Warm" and
                                                // endStr "SET". With several dots, name is the first
                                                // part and endStr the last.
                                                String[] split1 = data.getName().split("\\.");
                                                name = split1[0];
                                                endStr = split1[split1.length - 1];
                                            }

                                        }
                                        // Closed after the page, and the next page is then posted
                                        // to the main thread.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载ImagePaletteObject数据_实例();
                                            }
                                        });

                                    }
                                }).start();


                            } else {
                                skip = skip - 1;
                                // The same page is requested again after skip is stepped back by
                                // one.
                                加载ImagePaletteObject数据_实例();
                            }
                        }
                    });
                } else {
                    // An empty page ends the palette run.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本colorObject
     */
    public void 加载ColorObject数据_实例() {
        // Pages through ColorObject records.
        query = new AVQuery<>("ColorObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {

                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();

                                        // For each color record, the value, name and sort fields
                                        // are read and lastCount advances.
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);

                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            // value is read into tag and name into imageName; a
                                            // missing string becomes empty.
                                            if (avObject.getString("value") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("value");
                                            }
                                            String imageName = "";
                                            if (avObject.getString("name") == null) {
                                                imageName = "";
                                            } else {
                                                imageName = avObject.getString("name");
                                            }
                                            // sort is read as a double.
                                            double sort = avObject.getDouble("sort");
                                            Date createdAt = avObject.getCreatedAt();

                                        }
                                        // Closed after the page, followed by the next page on the
                                        // main thread.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载ColorObject数据_实例();
                                            }
                                        });

                                    }
                                }).start();


                            } else {
                                skip = skip - 1;
                                加载ColorObject数据_实例();
                            }
                        }
                    });
                } else {
                    // An empty page ends the color run.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本parameterObject
     */
    public void 加载ParameterObject数据_实例() {
        // Pages through ParameterObject records, each holding one brush's set of parameters.
        query = new AVQuery<>("ParameterObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {
                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        for (int i = 0; i < objects.size(); i++) {
                                            // Each record advances lastCount. Its three string
                                            // fields default to empty strings, and every numeric
                                            // setting is read with getDouble.
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            // procreateId is read into tag.
                                            if (avObject.getString("procreateId") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("procreateId");
                                            }
                                            String brushname = "";
                                            if (avObject.getString("brushname") == null) {
                                                brushname = "";
                                            } else {
                                                brushname = avObject.getString("brushname");
                                            }

                                            String imageUrl = "";
                                            if (avObject.getString("imageUrl") == null) {
                                                imageUrl = "";
                                            } else {
                                                imageUrl = avObject.getString("imageUrl");
                                            }


                                            // Every setting below is read with getDouble,
                                            // including flags and modes, so each arrives as a
                                            // double whatever kind of value it is.
                                            double shapeAngle = avObject.getDouble("shapeAngle");
                                            double pencilTaperOpacity = avObject.getDouble("pencilTaperOpacity");
                                            double taperEndLength = avObject.getDouble("taperEndLength");
                                            double authorName = avObject.getDouble("authorName");
                                            double hueJitterTilt = avObject.getDouble("hueJitterTilt");
                                            double dynamicsTiltBrightness = avObject.getDouble("dynamicsTiltBrightness");
                                            double dynamicsBlur = avObject.getDouble("dynamicsBlur");
                                            double burntEdgesAmount = avObject.getDouble("burntEdgesAmount");
                                            double dynamicsPressureOpacitySpeed = avObject.getDouble("dynamicsPressureOpacitySpeed");
                                            double dynamicsPressureHue = avObject.getDouble("dynamicsPressureHue");
                                            double dynamicsJitterStrokeLightness = avObject.getDouble("dynamicsJitterStrokeLightness");
                                            double sizeTiltAngle = avObject.getDouble("sizeTiltAngle");
                                            double taperVersion = avObject.getDouble("taperVersion");
                                            double taperSize = avObject.getDouble("taperSize");
                                            double textureDepthTilt = avObject.getDouble("textureDepthTilt");
                                            double dynamicsTiltSecondaryColor = avObject.getDouble("dynamicsTiltSecondaryColor");
                                            double brightnessTiltAngle = avObject.getDouble("brightnessTiltAngle");
                                            double renderingModulatedTransfer = avObject.getDouble("renderingModulatedTransfer");
                                            double smudgeOpacity = avObject.getDouble("smudgeOpacity");
                                            double dynamicsWetnessJitter = avObject.getDouble("dynamicsWetnessJitter");
                                            double dynamicsJitterLightness = avObject.getDouble("dynamicsJitterLightness");
                                            double shapeFlipXJitter = avObject.getDouble("shapeFlipXJitter");
                                            double shapeCountTilt = avObject.getDouble("shapeCountTilt");
                                            double hueJitterTiltAngle = avObject.getDouble("hueJitterTiltAngle");
                                            double dynamicsMixSoftening = avObject.getDouble("dynamicsMixSoftening");
                                            double dynamicsPressureMix = avObject.getDouble("dynamicsPressureMix");
                                            double previewSize = avObject.getDouble("previewSize");
                                            double dynamicsPressureSaturationCurve = avObject.getDouble("dynamicsPressureSaturationCurve");
                                            double color = avObject.getDouble("color");
                                            double cloneOpacity = avObject.getDouble("cloneOpacity");
                                            double maxOpacity = avObject.getDouble("maxOpacity");
                                            double dynamicsSpeedSize = avObject.getDouble("dynamicsSpeedSize");
                                            double textureRotation = avObject.getDouble("textureRotation");
                                            double dynamicsPressureShapeRoundnessCurve = avObject.getDouble("dynamicsPressureShapeRoundnessCurve");
                                            double hueTiltAngle = avObject.getDouble("hueTiltAngle");
                                            double stamp = avObject.getDouble("stamp");
                                            double textureBrightness = avObject.getDouble("textureBrightness");
                                            double textureApplication = avObject.getDouble("textureApplication");
                                            double dynamicsWetAccumulation = avObject.getDouble("dynamicsWetAccumulation");
                                            double plotJitter = avObject.getDouble("plotJitter");
                                            double plotSmoothing = avObject.getDouble("plotSmoothing");
                                            double shapeRoundnessTiltAngle = avObject.getDouble("shapeRoundnessTiltAngle");
                                            double eraseSize = avObject.getDouble("eraseSize");
                                            double shapeAzimuth = avObject.getDouble("shapeAzimuth");
                                            double dynamicsPressureShapeRoundnessMinimum = avObject.getDouble("dynamicsPressureShapeRoundnessMinimum");
                                            double dynamicsGlazedFlow = avObject.getDouble("dynamicsGlazedFlow");
                                            double taperSizeLinked = avObject.getDouble("taperSizeLinked");
                                            double grainDepthJitter = avObject.getDouble("grainDepthJitter");
                                            double opacityTiltAngle = avObject.getDouble("opacityTiltAngle");
                                            double textureScale = avObject.getDouble("textureScale");
                                            double dynamicsPressureShapeRoundness = avObject.getDouble("dynamicsPressureShapeRoundness");
                                            double dynamicsJitterStrokeHue = avObject.getDouble("dynamicsJitterStrokeHue");
                                            double plotSpacing = avObject.getDouble("plotSpacing");
                                            double dynamicsPressureResponse = avObject.getDouble("dynamicsPressureResponse");
                                            double dynamicsPressureSizeSpeed = avObject.getDouble("dynamicsPressureSizeSpeed");
                                            double taperShape = avObject.getDouble("taperShape");
                                            double plotJitterTilt = avObject.getDouble("plotJitterTilt");
                                            double textureOrientation = avObject.getDouble("textureOrientation");
                                            double grainOrientation = avObject.getDouble("grainOrientation");
                                            double grainDepth = avObject.getDouble("grainDepth");
                                            double extendedBlend = avObject.getDouble("extendedBlend");
                                            double dynamicsPressureSmoothing = avObject.getDouble("dynamicsPressureSmoothing");
                                            double plotSpacingVersion = avObject.getDouble("plotSpacingVersion");
                                            double shapeOrientation = avObject.getDouble("shapeOrientation");
                                            double saturationTiltAngle = avObject.getDouble("saturationTiltAngle");
                                            double secondaryColorJitterTiltAngle = avObject.getDouble("secondaryColorJitterTiltAngle");
                                            double dynamicsPressureOpacityCurve = avObject.getDouble("dynamicsPressureOpacityCurve");
                                            double dynamicsSpeedOpacity = avObject.getDouble("dynamicsSpeedOpacity");
                                            double shapeFilter = avObject.getDouble("shapeFilter");
                                            double shapeCountJitter = avObject.getDouble("shapeCountJitter");
                                            double dynamicsTiltOpacity = avObject.getDouble("dynamicsTiltOpacity");
                                            double blendMode = avObject.getDouble("blendMode");
                                            double taperOpacity = avObject.getDouble("taperOpacity");
                                            double grainDepthMinimum = avObject.getDouble("grainDepthMinimum");
                                            double shapeCount = avObject.getDouble("shapeCount");
                                            double dynamicsTiltCompression = avObject.getDouble("dynamicsTiltCompression");
                                            double minSize = avObject.getDouble("minSize");
                                            double lightnessJitterTilt = avObject.getDouble("lightnessJitterTilt");
                                            double dynamicsPressureOpacityTransfer = avObject.getDouble("dynamicsPressureOpacityTransfer");
                                            double dualBlendMode = avObject.getDouble("dualBlendMode");
                                            double taperPressure = avObject.getDouble("taperPressure");
                                            double bundledGrainPath = avObject.getDouble("bundledGrainPath");
                                            double blendGammaCorrect = avObject.getDouble("blendGammaCorrect");
                                            double pencilTaperShape = avObject.getDouble("pencilTaperShape");
                                            double dynamicsPressureOpacity = avObject.getDouble("dynamicsPressureOpacity");
                                            double pencilTaperStartLength = avObject.getDouble("pencilTaperStartLength");
                                            double shapeCountTiltAngle = avObject.getDouble("shapeCountTiltAngle");
                                            double dynamicsSmudgeAccumulation = avObject.getDouble("dynamicsSmudgeAccumulation");
                                            double dynamicsJitterHue = avObject.getDouble("dynamicsJitterHue");
                                            double secondaryColorJitterTilt = avObject.getDouble("secondaryColorJitterTilt");
                                            double textureInverted = avObject.getDouble("textureInverted");
                                            double shapeFilterMode = avObject.getDouble("shapeFilterMode");
                                            double dynamicsJitterSaturation = avObject.getDouble("dynamicsJitterSaturation");
                                            double attackTiltAngle = avObject.getDouble("attackTiltAngle");
                                            double lightnessJitterTiltAngle = avObject.getDouble("lightnessJitterTiltAngle");
                                            double renderingRecursiveMixing = avObject.getDouble("renderingRecursiveMixing");
                                            double burntEdgesBlendMode = avObject.getDouble("burntEdgesBlendMode");
                                            double dynamicsPressureSaturation = avObject.getDouble("dynamicsPressureSaturation");
                                            double bleedTiltAngle = avObject.getDouble("bleedTiltAngle");
                                            double paintSize = avObject.getDouble("paintSize");
                                            double dynamicsTiltShapeRoundness = avObject.getDouble("dynamicsTiltShapeRoundness");
                                            double pencilTaperSize = avObject.getDouble("pencilTaperSize");
                                            double importedFromABR = avObject.getDouble("importedFromABR");
                                            double dynamicsPressureBleedCurve = avObject.getDouble("dynamicsPressureBleedCurve");
                                            double maxPressureSizeClamped = avObject.getDouble("maxPressureSizeClamped");
                                            double shapeInverted = avObject.getDouble("shapeInverted");
                                            double pencilTaperSizeLinked = avObject.getDouble("pencilTaperSizeLinked");
                                            double dynamicsPressureHueCurve = avObject.getDouble("dynamicsPressureHueCurve");
                                            double dynamicsJitterDarkness = avObject.getDouble("dynamicsJitterDarkness");
                                            double jitterSecondary = avObject.getDouble("jitterSecondary");
                                            double darknessJitterTilt = avObject.getDouble("darknessJitterTilt");
                                            double oriented = avObject.getDouble("oriented");
                                            double plotJitterTiltAngle = avObject.getDouble("plotJitterTiltAngle");
                                            double shapeRoundness = avObject.getDouble("shapeRoundness");
                                            double dynamicsTiltAngle = avObject.getDouble("dynamicsTiltAngle");
                                            double cloneSize = avObject.getDouble("cloneSize");
                                            double dynamicsJitterSize = avObject.getDouble("dynamicsJitterSize");
                                            double textureDepthTiltAngle = avObject.getDouble("textureDepthTiltAngle");
                                            double dynamicsTiltShapeRoundnessMinimum = avObject.getDouble("dynamicsTiltShapeRoundnessMinimum");
                                            double eraseOpacity = avObject.getDouble("eraseOpacity");
                                            double renderingMaxTransfer = avObject.getDouble("renderingMaxTransfer");
                                            double paintOpacity = avObject.getDouble("paintOpacity");
                                            double bundledShapePath = avObject.getDouble("bundledShapePath");
                                            double pencilTaperEndLength = avObject.getDouble("pencilTaperEndLength");
                                            double textureOffsetJitter = avObject.getDouble("textureOffsetJitter");
                                            double dynamicsFalloff = avObject.getDouble("dynamicsFalloff");
                                            double dynamicsTiltSize = avObject.getDouble("dynamicsTiltSize");
                                            double dynamicsPressureBrightness = avObject.getDouble("dynamicsPressureBrightness");
                                            double saturationJitterTiltAngle = avObject.getDouble("saturationJitterTiltAngle");
                                            double dynamicsTiltHue = avObject.getDouble("dynamicsTiltHue");
                                            double dynamicsMix = avObject.getDouble("dynamicsMix");
                                            double dynamicsPressureBrightnessCurve = avObject.getDouble("dynamicsPressureBrightnessCurve");
                                            double secondaryColorTiltAngle = avObject.getDouble("secondaryColorTiltAngle");
                                            double wetEdgesAmount = avObject.getDouble("wetEdgesAmount");
                                            double dynamicsTiltBleed = avObject.getDouble("dynamicsTiltBleed");
                                            double textureMovement = avObject.getDouble("textureMovement");
                                            double version = avObject.getDouble("version");
                                            double minOpacity = avObject.getDouble("minOpacity");
                                            double smudgeSize = avObject.getDouble("smudgeSize");
                                            double dynamicsTiltGradation = avObject.getDouble("dynamicsTiltGradation");
                                            double shapeRandomise = avObject.getDouble("shapeRandomise");
                                            double maxSize = avObject.getDouble("maxSize");
                                            double dynamicsPressureTransferModulationCurve = avObject.getDouble("dynamicsPressureTransferModulationCurve");
                                            double attackTilt = avObject.getDouble("attackTilt");
                                            double shapeFlipYJitter = avObject.getDouble("shapeFlipYJitter");
                                            double creationDate = avObject.getDouble("creationDate");
                                            double darknessJitterTiltAngle = avObject.getDouble("darknessJitterTiltAngle");
                                            double pencilTipAnimation = avObject.getDouble("pencilTipAnimation");
                                            double dynamicsJitterOpacity = avObject.getDouble("dynamicsJitterOpacity");
                                            double textureZoom = avObject.getDouble("textureZoom");
                                            double dynamicsTiltSaturation = avObject.getDouble("dynamicsTiltSaturation");
                                            double grainBlendMode = avObject.getDouble("grainBlendMode");
                                            double shapeRotation = avObject.getDouble("shapeRotation");
                                            double shapeScatter = avObject.getDouble("shapeScatter");
                                            double saturationJitterTilt = avObject.getDouble("saturationJitterTilt");
                                            double taperStartLength = avObject.getDouble("taperStartLength");
                                            double dynamicsJitterStrokeDarkness = avObject.getDouble("dynamicsJitterStrokeDarkness");
                                            double dynamicsBlurJitter = avObject.getDouble("dynamicsBlurJitter");
                                            double textureFilterMode = avObject.getDouble("textureFilterMode");
                                            double dynamicsLoad = avObject.getDouble("dynamicsLoad");
                                            double dynamicsPressureSizeCurve = avObject.getDouble("dynamicsPressureSizeCurve");
                                            double textureFilter = avObject.getDouble("textureFilter");
                                            double dynamicsPressureSize = avObject.getDouble("dynamicsPressureSize");
                                            double dynamicsPressureSecondaryColor = avObject.getDouble("dynamicsPressureSecondaryColor");
                                            double gradationTiltAngle = avObject.getDouble("gradationTiltAngle");
                                            double dynamicsPressureBleedSpeed = avObject.getDouble("dynamicsPressureBleedSpeed");
                                            double jitterStrokeSecondary = avObject.getDouble("jitterStrokeSecondary");
                                            double dynamicsPressureSecondaryColorCurve = avObject.getDouble("dynamicsPressureSecondaryColorCurve");
                                            double dynamicsPressureBleed = avObject.getDouble("dynamicsPressureBleed");
                                            double dynamicsJitterStrokeSaturation = avObject.getDouble("dynamicsJitterStrokeSaturation");
                                            double textureContrast = avObject.getDouble("textureContrast");
                                            double paintPressure = avObject.getDouble("paintPressure");

                                        }
                                        // Closed after the page; the next page is then requested
                                        // from the main thread.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载ParameterObject数据_实例();
                                            }
                                        });
                                    }
                                }).start();

                            } else {
                                skip = skip - 1;
                                加载ParameterObject数据_实例();
                            }
                        }
                    });
                } else {
                    // This loader reports its own completion text instead of the shared one.
                    textView.setText("加载ParameterObject完成");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                // On a failed request this loader does more than log: it also calls
                // SelectDialogUtil.dismissDialog and shows the error message through
                // Myapp.showTop.
                System.out.print("出错:" + throwable.getMessage());
                SelectDialogUtil.dismissDialog();
                Myapp.showTop("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载基本stickerGroupObject
     */
    public void 加载StickerGroupObject数据_实例() {
        // Pages through StickerGroupObject records.
        query = new AVQuery<>("StickerGroupObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {


                                //新建线程
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        for (int i = 0; i < objects.size(); i++) {
                                            // Each record advances lastCount, and its filename and
                                            // brushimage URL are read.
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            if (avObject.getString("filename") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("filename");
                                            }
                                            Date createdAt = avObject.getCreatedAt();
                                            String url = "";
                                            // The brushimage URL stays empty when the file or its
                                            // URL is missing.
                                            AVFile imageFile = avObject.getAVFile("brushimage");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    url = imageFile.getUrl();
                                                }
                                            }

                                        }
                                        // Closed after the page, then the next page is posted.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载StickerGroupObject数据_实例();
                                            }
                                        });

                                    }
                                }).start();

                            } else {
                                // The same page is requested again after skip is stepped back by
                                // one.
                                skip = skip - 1;
                                加载StickerGroupObject数据_实例();
                            }
                        }
                    });
                } else {
                    // An empty page ends the sticker group run.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }

    /**
     * 加载基本stickerObject
     */
    public void 加载StickerObject数据_实例() {
        // Pages through StickerObject records with the same chain as the other loaders.
        query = new AVQuery<>("StickerObject");
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                if (objects.size() > 0) {
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {
                            if (allCout >= 0) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm backGroudRealm = Myapp.getBackGroudRealm();
                                        // Each record advances lastCount; filename, name, tag, the
                                        // brushimage URL and the data file are read.
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount = lastCount + 1;
                                            AVObject avObject = objects.get(i);
                                            String avobjectId = avObject.getObjectId();//objectId
                                            String tag = "";
                                            if (avObject.getString("filename") == null) {
                                                tag = "";
                                            } else {
                                                tag = avObject.getString("filename");
                                            }
                                            String brushname = "";
                                            // name is read into brushname, and the tag field into
                                            // onlyStickerId.
                                            if (avObject.getString("name") == null) {
                                                brushname = "";
                                            } else {
                                                brushname = avObject.getString("name");
                                            }

                                            String onlyStickerId = "";
                                            if (avObject.getString("tag") == null) {
                                                onlyStickerId = "";
                                            } else {
                                                onlyStickerId = avObject.getString("tag");
                                            }
                                            Date createdAt = avObject.getCreatedAt();
                                            String shapeUrl = "";
                                            AVFile imageFile = avObject.getAVFile("brushimage");
                                            if (imageFile != null) {
                                                if (imageFile.getUrl() != null) {
                                                    shapeUrl = imageFile.getUrl();
                                                }
                                            }
                                            String name = "";
                                            String url = "";
                                            String endStr = "";
                                            // data supplies url. Its name is split on dots into
                                            // name (first part) and endStr (last part), without
                                            // lowercasing.
                                            AVFile data = avObject.getAVFile("data");
                                            if (data != null) {
                                                if (data.getUrl() != null) {
                                                    url = data.getUrl();
                                                }
                                                String[] split1 = data.getName().split("\\.");
                                                name = split1[0];
                                                endStr = split1[split1.length - 1];
                                            }

                                        }
                                        // Closed after the page, then the next page is requested
                                        // on the main thread.
                                        backGroudRealm.close();
                                        //在主线程加载下一页
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                加载StickerObject数据_实例();
                                            }
                                        });
                                    }


                                }).start();

                            } else {
                                // The same page is requested again after skip is stepped back by
                                // one.
                                skip = skip - 1;
                                加载StickerObject数据_实例();

                            }
                        }
                    });
                } else {
                    // An empty page ends the sticker run.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /**
     * 加载空的eng
     */
    public void 加载空的eng() {
        // Finds ProcreateObject records whose filename_eng equals the empty string; the page it
        // returns is walked by 加载空的eng_实例.
        query = new AVQuery<>("ProcreateObject");
        //判断filename_eng为空的
        query.whereEqualTo("filename_eng", "");
        // skip is advanced here, but only this first page is fetched. This method does not call
        // itself again, so one run handles at most 1000 records.
        query.limit(1000);
        query.skip(skip * 1000);
        skip = skip + 1;
        //开始请求
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AVObject> objects) {
                // initLoop runs again so loopIndex starts at 0 for the walk; it also resets skip
                // and lastCount.
                if (objects.size() > 0) {
                    //开始循环对比补补全
                    initLoop();
                    加载空的eng_实例(objects);

                } else {
                    // With no such records, the run ends at once with the completion text.
                    textView.setText("加载云端数据完成了");
                }
            }


            @Override
            public void onError(Throwable throwable) {
                // A failed fetch is only logged, and no walk starts.
                System.out.print("出错:" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                System.out.print("完成");
            }
        });
    }

    /**
     * Walks objects one record per call. The next call starts either when a save finishes or
     * straight away when there is nothing to save, so at most one save is in flight.
     */
    public void 加载空的eng_实例(List<AVObject> objects) {
        // The walk stops once loopIndex reaches the list size. With 3 records it handles indices
        // 0, 1 and 2, and the fourth call prints the completion line.
        if (loopIndex < objects.size()) {

            AVObject avObject = objects.get(loopIndex);
            // loopIndex is advanced before any save or recursive call, so each call, including one
            // made from a save callback, picks up the next record.
            loopIndex++;

            //realm对比
            String tag = "";
            // The cloud record's filename is the key used to find the local folder.
            if (avObject.getString("filename") == null) {
                tag = "";
            } else {
                tag = avObject.getString("filename");
            }

            System.out.println("英语资源组:" + tag);

            // Matches a folder written by the folder loader whose filename_zh equals this record's
            // filename, whose tag is 文件夹 and whose category is 笔刷. Example: a cloud filename "A"
            // finds the folder whose filename_zh is "A", and if that folder's filename is "B",
            // filename_eng "B" is written back.
            SourceObject first = Myapp.realm.where(SourceObject.class).equalTo("filename_zh", tag).equalTo("tag", "文件夹").equalTo("category", "笔刷").findFirst();

            // When no local folder matches, the walk moves on without a save.
            if (first != null) {
                // A folder whose English filename is empty gives nothing to copy, so the walk
                // moves on without saving.
                if (!first.filename.isEmpty()) {
                    // Only filename_eng is changed on the fetched object before it is saved.
                    avObject.put("filename_eng", first.filename);
                    //开始保存
                    avObject.saveInBackground().subscribe(new Observer<AVObject>() {
                        // Save callbacks: success and failure are only logged, and the next record
                        // is started from onComplete.
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(AVObject todo) {
                            System.out.println("保存成功");
                        }

                        // A stream ends with either onError or onComplete, not both, so after a
                        // failed save onComplete is not called and the walk stops at this record.
                        public void onError(Throwable throwable) {
                            System.out.println("保存失败！");
                        }

                        public void onComplete() {
                            //结束就继续执行
                            加载空的eng_实例(objects);
                            System.out.println("剩余:" + (objects.size() - loopIndex));
                        }
                    });

                } else {
                    // Moving on without a save happens synchronously, so a long run of folders
                    // with an empty filename nests that many calls on the current stack.
                    加载空的eng_实例(objects);
                    System.out.println("剩余:" + (objects.size() - loopIndex));
                }

            } else {
                // The same synchronous step when no folder matches; unlike the branch above, it
                // prints no remaining count.
                加载空的eng_实例(objects);
            }

        } else {
            // Reached once every fetched record has been handled; on this path only the log
            // reports completion, and the status text is not changed.
            System.out.println("补全eng空完成.....");
        }


    }

    /**
     * 标题右边
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leancloud, menu);
        // Returns the superclass result after inflating menu_leancloud, which provides the
        // action_delelte item handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_delelte asks for confirmation before deleting; cancelling leaves the data
        // untouched.
        if (item.getItemId() == R.id.action_delelte) {
            AlertDialogUtil.show提示含有取消(LeanCloudActivity.this, getString(R.string.提示), "要清空所有数据吗", new BooleanCallBack() {
                @Override
                public void callBack(boolean isGoSet) {
                    if (isGoSet) {
                        // executeTransaction wraps the delete in a transaction on Myapp.realm,
                        // commits it when the block finishes and cancels it if the block throws.
                        Myapp.realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // deleteAll removes the objects of every model class in that
                                // Realm, not only SourceObject. Folders, brushes and categories
                                // then have to be loaded again, folders first.
                                realm.deleteAll();
                            }
                        });
                    }
                }
            });

        }
        // The superclass result is returned for every item, including action_delelte.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // On destroy, the number of SourceObject rows in Myapp.realm is logged. Brushes stored
        // through folder lists are SourceObject rows as well, so they are included in the figure.
        super.onDestroy();

        RealmResults<SourceObject> import_file = Myapp.realm.where(SourceObject.class).findAll();
        System.out.println("leancloud数据长度: " + import_file.size());

    }
}
