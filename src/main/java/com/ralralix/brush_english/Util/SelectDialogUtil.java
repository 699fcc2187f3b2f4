/*
 * Builds and shows the app's modal dialogs: progress boxes, centered single-choice lists (one
 * variant with a banner ad), a bottom single-choice sheet and a bottom multi-choice sheet. All
 * state is static, so only one dialog is tracked at a time. Every builder first calls
 * dismissDialog to close whatever dialog or progressDialog is showing, then stores the new one in
 * the shared fields. The square and download progress builders also publish their message TextView
 * in textView_progress, which 发送进度消息 later rewrites. Choices go back through callbacks, and the
 * multi-choice sheet keeps its toggles in cheakBools until its confirm view is tapped.
 */
package com.ralralix.brush_english.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.CallBack.ListIntCallBack;
import com.ralralix.brush_english.MaxListView;
import com.ralralix.brush_english.Myapp;
import com.ralralix.brush_english.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public class SelectDialogUtil {
    /**
     * Overwritten by each builder with the activity it was given, except the two 创建进度框_正方形2
     * overloads, which leave it as it was.
     */
    public static Activity activity ;
    /**
     * Per-row checked state for the bottom sheets, where index i matches arrays[i]. Each
     * bottom-sheet builder replaces it with a fresh ArrayList copy, so row toggles change only
     * this copy and never the caller's list.
     */
    public static ArrayList<Boolean> cheakBools = new ArrayList<>();
    /**
     * Copied into cheakBools by 创建底部单选选择.
     */
    public static ArrayList<Boolean> boolArray = new ArrayList<>();   //checklistview录入需要的空参数列表
    /**
     * The one custom dialog currently tracked. dismissDialog closes it, and so do row taps in the
     * choice dialogs.
     */
    public static Dialog dialog;
    /**
     * Message view of the latest square or download progress box. It is kept so that 发送进度消息 can
     * change the text after the builder has returned.
     */
    public static TextView textView_progress;
    /**
     * Set only by 创建进度框_长方形, and dismissDialog closes it along with dialog.
     */
    public static ProgressDialog progressDialog;
    /**
     * List view of the current bottom sheet, set by both bottom-sheet builders.
     */
    public static MaxListView maxListView ;
    public static ListView  listView ;
    /**
     * Banner of the latest ad dialog. vipListener hides whatever this field points to, so it must
     * be reassigned before that listener is registered.
     */
    public static AdView adView;
    static RealmChangeListener<RealmModel> vipListener;

    /**
     * Does nothing for a null or already hidden dialog, so builders can call it without checking
     * first. The fields keep their references after dismissal.
     */
    public static void dismissDialog(){
        if (dialog!=null && dialog.isShowing()){dialog.dismiss(); }
        if (progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss(); }
    }

    /**
     * Shows the platform spinner ProgressDialog with title as its message and returns it so the
     * caller can close it. It does not touch textView_progress, so 发送进度消息 changes a previous box's
     * view, not this one.
     */
    public static ProgressDialog 创建进度框_长方形(Activity activity, String title){
        dismissDialog();
        SelectDialogUtil.activity = activity ;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(title);
        progressDialog.show();
        return progressDialog ;
    }
    /**
     * Sets the text of the last square or download progress box's message view and does nothing if
     * none has been built. It touches a view, so it must run on the UI thread.
     */
    public static void 发送进度消息(Context context, String title){
        if (textView_progress!=null){textView_progress.setText(title);}
    }

    /**
     * Shows a centered loading box and returns its message view, which is also stored in
     * textView_progress. cancel goes to setCancelable and decides whether the back key closes it.
     */
    public static TextView 创建进度框_正方形(Activity activity, String message, boolean cancel) {//(仅进度+简单文字标题)
        dismissDialog();
        SelectDialogUtil.activity = activity ;
        dialog = new Dialog(activity, R.style.centerDialog);
        dialog.setCancelable(cancel);
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.loading, null);
        ProgressBar progressBar = relativeLayout.findViewById(R.id.progressbar);
        TextView textView_1 = relativeLayout.findViewById(R.id.textview);
        textView_1.setText(message);
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // Both sides are half the screen width, so the box is square. For example, a screen 1080
        // pixels wide gives a 540 by 540 box.
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.5);    // 宽度
        p.height = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.5);     // 高度
        // The window alpha of 0.90 makes the whole box slightly see-through.
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();
        textView_progress = textView_1 ;
        return textView_1;
    }
    /**
     * Loading box with a second notice line and a close icon. It is 60% of the screen width wide
     * and as tall as its content. A tap on the close icon calls DownloadUtil.删除_单任务, closes the
     * dialog and shows a top notice.
     */
    public static TextView 创建进度框_正方形2(final Activity activity, String message, boolean cancel) {//(仅进度+简单文字标题+关闭键)
        dismissDialog();
        dialog = new Dialog(activity, R.style.centerDialog);
        dialog.setCancelable(cancel);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.loading2, null);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView textView_1 = view.findViewById(R.id.textview);
        TextView textView_2 = view.findViewById(R.id.textview2);
        ImageView imageView = view.findViewById(R.id.imageview_close);

        textView_1.setText(message);
        textView_2.setText(activity.getString(R.string.进度期间不要锁屏_不要切换应用));
        textView_2.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadUtil. 删除_单任务();
                // dismissDialog closes whichever tracked dialog is showing, which at this point is
                // this one.
                dismissDialog();
                Myapp.showTop(activity.getString(R.string.终止了));
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.6);    // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT ;     // 高度
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();
        textView_progress = textView_1 ;
        return textView_1;
    }
    /**
     * Same as the overload above, but after stopping and closing it also runs callBack so the
     * caller can react to the user's abort. callBack must be non-null, or the close tap throws a
     * NullPointerException.
     */
    public static TextView 创建进度框_正方形2(final Activity activity, String message, boolean cancel, final ActionCallBack callBack) {//(仅进度+简单文字标题+关闭键)
        dismissDialog();
        dialog = new Dialog(activity, R.style.centerDialog);
        dialog.setCancelable(cancel);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.loading2, null);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView textView_1 = view.findViewById(R.id.textview);
        TextView textView_2 = view.findViewById(R.id.textview2);
        ImageView imageView = view.findViewById(R.id.imageview_close);

        textView_1.setText(message);
        textView_2.setText(activity.getString(R.string.进度期间不要锁屏_不要切换应用));
        textView_2.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadUtil. 删除_单任务();
                dismissDialog();
                Myapp.showTop(activity.getString(R.string.终止了));
                // Runs last, after the dialog is gone and the notice is shown.
                callBack.callBack();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.6);    // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT ;     // 高度
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();
        textView_progress = textView_1 ;
        return textView_1;
    }
    /**
     * Download progress box: name goes both to the window title and to the title view, and message
     * goes to the status view. Each side is 70% of the screen width, so a 1080-pixel screen gives
     * 756 by 756. The status view is returned and stored in textView_progress.
     */
    public static TextView 创建进度框_下载(Activity activity, String name, String message, boolean cancel) {//(仅进度+简单文字标题)
        dismissDialog();
        SelectDialogUtil.activity = activity ;
        dialog = new Dialog(activity, R.style.centerDialog);
        dialog.setTitle(name);
        dialog.setCancelable(cancel);
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.downloading, null);
        ProgressBar progressBar = relativeLayout.findViewById(R.id.progressbar);
        TextView textView_1 = relativeLayout.findViewById(R.id.textview);
        TextView textView_2 = relativeLayout.findViewById(R.id.textview_title);
        textView_1.setText(message);
        textView_2.setText(name);
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.7);    // 宽度
        p.height = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.7);     // 高度
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        // The view exists once it is inflated, so it can be published before show is called.
        textView_progress = textView_1;
        dialog.show();
        return textView_1;
    }

    /**
     * Centered single-choice list, 80% of the screen width wide. Row i shows arrays[i], and
     * tapping it closes the dialog and passes i to callBack, so tapping the third entry reports 2.
     * The dialog keeps the default cancelable setting, so the back key closes it without any
     * callback.
     */
    public static void 创建中心选择(final Activity activity, final String[] arrays ,final IntCallBack callBack) {
        dismissDialog();
        SelectDialogUtil.activity = activity;
        dialog = new Dialog(activity, R.style.centerDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.maxlistview_full, null);
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);    // 宽度
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        listView = relativeLayout.findViewById(R.id.listview);
        dialog.show();

        // Rows are plain strings read straight from arrays by position, so the adapter needs only
        // getCount and getView.
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {return arrays.length;}
            @Override
            public Object getItem(int i) {return null;}
            @Override
            public long getItemId(int i) {return 0;}
            // A new row view is inflated on every getView call instead of reusing the recycled
            // view, which is why the ViewHolder lint warning is suppressed.
            @SuppressLint("ViewHolder")@Override
            public View getView(int i, View view, ViewGroup parent) {
                view = activity.getLayoutInflater().inflate(R.layout.maxlistview_defalt, null);
                TextView textView = view.findViewById(R.id.textview);
                textView.setText(arrays[i]);
                return view;
            }
        };
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is closed before the callback runs, so a callback that opens another
                // dialog through this class leaves that new dialog showing.
                dialog.dismiss();
                callBack.callBack(i);
            }
        });
    }
    /**
     * Same centered list as 创建中心选择, plus a banner ad from the layout that loads when the dialog
     * opens and is hidden for VIP users.
     */
    public static void 创建中心选择_广告(final Activity activity, final String[] arrays , final IntCallBack callBack) {
        dismissDialog();
        SelectDialogUtil.activity = activity;
        dialog = new Dialog(activity, R.style.centerDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout  relativeLayout = (LinearLayout ) inflater.inflate(R.layout.maxlistview_full_ad, null);
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);    // 宽度
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();


        adView =   relativeLayout.findViewById(R.id.adView);
        // A default ad request with no extra options set.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Hides the ad once the VIP flag turns true while the dialog is open. Each call replaces
        // the previous call's listener. The listener acts on the static adView, which is the
        // latest one created.
        if (vipListener != null){Myapp.userSettingObject.removeChangeListener(vipListener);}
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override public void onChange(RealmModel realmModel) {
                if (Myapp.userSettingObject.realmGet$isVip()){adView.setVisibility(View.GONE);}
            }
        });
        // The flag is checked once at open because the listener only fires on later changes.
        if (Myapp.userSettingObject.realmGet$isVip()){adView.setVisibility(View.GONE);}

        listView = relativeLayout.findViewById(R.id.listview);
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {return arrays.length;}
            @Override
            public Object getItem(int i) {return null;}
            @Override
            public long getItemId(int i) {return 0;}
            @SuppressLint("ViewHolder")@Override
            public View getView(int i, View view, ViewGroup parent) {
                view = activity.getLayoutInflater().inflate(R.layout.maxlistview_defalt, null);
                TextView textView = view.findViewById(R.id.textview);
                textView.setText(arrays[i]);
                return view;
            }
        };
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                callBack.callBack(i);
            }
        });
    }

    /**
     * Full-width bottom sheet with a single-choice list. An empty arrays shows a toast and returns
     * before any dialog is built, after the previous dialog has already been closed. A null title
     * removes the title bar. Tapping row i closes the sheet and reports i, while the R.id.textview
     * view only closes it and reports nothing.
     */
    public static void 创建底部单选选择(final Activity activity,  String title ,String[] arrays, final IntCallBack callBack) {
        dismissDialog();
        SelectDialogUtil.activity = activity;
        if (arrays.length <= 0) {
            Toast.makeText(activity, "没有选项", Toast.LENGTH_SHORT).show();
            return;
        }
        cheakBools = new ArrayList<>(boolArray);//把boolArray的所有组员添加进来，清空以前的旧数据
        dialog = new Dialog(activity, R.style.checkDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout relativeLayout = (LinearLayout) inflater.inflate(R.layout.list_radio_buttom, null);
        maxListView = relativeLayout.findViewById(R.id.listview);
        TextView textView_title = relativeLayout.findViewById(R.id.textview1);//修改标题
        LinearLayout titleLinearLayout = relativeLayout.findViewById(R.id.titleLinearLayout);
        if (title == null){
            relativeLayout.removeView(titleLinearLayout); //没标题就不显示标题栏
        } else {//有就修改titl
            textView_title.setText(title);
        }
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // With BOTTOM gravity, x and y of 0 pin the sheet to the bottom edge with no offset.
        p.x = 0;
        p.y = 0;
        // The width is the full screen width in pixels, so the sheet spans edge to edge.
        p.width = activity.getResources().getDisplayMetrics().widthPixels;
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView textView = relativeLayout.findViewById(R.id.textview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        maxListView.setListViewHeight(1200);//控制listview高度
        final BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return arrays.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                // arrays is not declared final, but the method never reassigns it, so the
                // anonymous adapter can read it as effectively final.
                View view = activity.getLayoutInflater().inflate(R.layout.list_radio_buttom_item, null);
                TextView textView_listView = view.findViewById(R.id.textview);//选项文字
                textView_listView.setText(arrays[position]);
                return view;
            }
        };
        maxListView.setAdapter(baseAdapter);
        maxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                callBack.callBack(position);
            }
        });
    }

    //多选框(标题，字符数组， 记录boolean的数组初始化默认参数，回调结果)
    public static void 创建多选选择(final Activity activity,  String title ,String[] arrays,  List<Boolean> boolList,final ListIntCallBack callBack) {
        // Multi-choice bottom sheet. boolList gives each entry's starting checked state and must
        // hold at least arrays.length elements, or getView throws an IndexOutOfBoundsException.
        // Toggles change only the cheakBools copy. The confirm view (R.id.textview) closes the
        // sheet and reports the checked indexes, and the back key closes it without reporting.
        dismissDialog();
        SelectDialogUtil.activity = activity;
        // For empty input this uses a top notice from Myapp.showTop rather than the toast the
        // single-choice sheet uses, and it builds no dialog.
        if (arrays.length <= 0) {
            Myapp.showTop("没有选项");
            return;
        }
        cheakBools = new ArrayList<>(boolList);//把boolList的所有组员添加进来，清空以前的旧数据
        dialog = new Dialog(activity, R.style.checkDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout relativeLayout = (LinearLayout) inflater.inflate(R.layout.listview_check, null);
        maxListView = relativeLayout.findViewById(R.id.listview);
        TextView textView_title = relativeLayout.findViewById(R.id.textview1);//修改标题
        LinearLayout titleLinearLayout = relativeLayout.findViewById(R.id.title);
        if (title == null){
            relativeLayout.removeView(titleLinearLayout); //没标题就不显示标题栏
        } else {//有就修改titl
            textView_title.setText(title);
        }
        dialog.setContentView(relativeLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.x = 0;
        p.y = 0;
        p.width = activity.getResources().getDisplayMetrics().widthPixels;
        p.alpha = 0.90f;
        dialogWindow.setAttributes(p);
        dialog.show();

        // In this layout R.id.textview is the confirm view, so tapping it is the only path that
        // runs callBack.
        TextView textView = relativeLayout.findViewById(R.id.textview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ArrayList<Integer> integers = new ArrayList<>();
                // Indexes come out in ascending order. For example, cheakBools of [true, false,
                // true] reports [0, 2], and if none are checked the list is empty.
                for (int i=0;i<cheakBools.size();i++){if (cheakBools.get(i)){integers.add(i);}}
                callBack.callBack(integers);
            }
        });

        maxListView.setListViewHeight(1200);//控制listview高度
        final BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return arrays.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                View view = activity.getLayoutInflater().inflate(R.layout.listview_cheak, null);
                TextView textView_listView = view.findViewById(R.id.textview);//选项文字
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                // The checkbox is set from cheakBools on every render, so rows always show the
                // current toggles after the adapter is refreshed.
                checkBox.setChecked(cheakBools.get(position));
                textView_listView.setText(arrays[position]);
                return view;
            }
        };
        maxListView.setAdapter(baseAdapter);
        maxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap anywhere on the row flips that row's flag, and notifyDataSetChanged then
                // redraws the rows so the checkbox shows the new value.
                cheakBools.set(position, !cheakBools.get(position));
                baseAdapter.notifyDataSetChanged();
            }
        });


    }
}
