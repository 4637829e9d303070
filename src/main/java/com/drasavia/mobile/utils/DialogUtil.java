/*
 * Builds the app's dialogs. An instance tied to one Activity reads the screen size once and shows
 * a network-failure dialog at 90% of that width. Each static factory inflates a layout, fills in
 * the texts and wires the buttons so a tap runs the given listener, where one exists, and closes
 * the dialog. It returns the Dialog unshown, so the caller must call show(). Variants differ in
 * layout, in which buttons are hidden, in whether an outside tap or Back cancels, and in window
 * gravity. Cancelling by an outside tap or Back calls no listener.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drasavia.henan.R;

// 此类为整个apk中公开一些Dialog的类
public class DialogUtil {
    /**
     * Supplies the window manager and the layout inflater for the instance's dialog.
     */
    private Activity context;
    private Dialog dialog;
    /**
     * Screen size in pixels, read only in the constructor, so a later rotation or resize is not
     * reflected.
     */
    private int screenWidth;
    private int screenHeigh;
    /**
     * Set to 0.9 × screenWidth on each showNetworkConnectedFailure call.
     */
    private double width;
    private double height;

    public DialogUtil(Activity context) {
        this.context = context;
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels, for example 1080 wide and
        // 1920 high.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeigh = dm.heightPixels;
    }

    public void showNetworkConnectedFailure() {
        // Each call replaces the dialog field. The OK button dismisses the dialog it sits on.
        final Dialog shown = dialog = new Dialog(context, R.style.dialog);
        View view = context.getLayoutInflater().inflate(
                R.layout.act_network_conn_failure, null);
        // 将该视图的内容设置到Dialog
        dialog.setContentView(view);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Takes 90% of the stored width and truncates it to int. A 1080 px screen gives 972.0, so
        // params.width is 972. The height stays at the window default.
        this.width = this.screenWidth * 0.9;
        params.width = (int) this.width;
        // Outside taps do not close it. Back still does, because setCancelable keeps the Dialog
        // default.
        dialog.setCanceledOnTouchOutside(false);
        // setAttributes is the call that applies the new width to the window.
        this.dialog.getWindow().setAttributes(params);
        dialog.show();
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
    }

    /**
     * Button callback with no arguments. Most factories skip it when null;
     * getBottomTwoButtonDialog calls it unchecked.
     */
    public static interface JlbDialogButtonListener {
        void click();
    }

    /**
     * Confirm dialog on dialog_jlb with two buttons. Each button runs its listener if non-null and
     * then dismisses. Outside taps and Back also cancel it, calling neither listener.
     * getLoginDialog and AppUtil's call prompts use this form.
     */
    public static Dialog jlbDialog(Context context, String msg, String ok, final JlbDialogButtonListener oklistener, String cancel, final JlbDialogButtonListener canceListener) {
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jlb,
                null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        btn_ok.setText(ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so if it throws, the dialog stays open.
                if (oklistener != null) {
                    oklistener.click();
                }
                customDialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canceListener != null) {
                    canceListener.click();
                }

                customDialog.dismiss();
            }
        });

        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        return customDialog;
    }

    /**
     * Single-option form with no content line and no second option. The dialog closes through the
     * first option, an outside tap or Back.
     */
    public static Dialog jlbDialog2(Context context, String msg,
                                    String first, final JlbDialogButtonListener oklistener) {
        return jlbDialog2(context, msg, null, first, oklistener);
    }

    /**
     * Passing null for second removes the second option entirely.
     */
    public static Dialog jlbDialog2(Context context, String msg, String content,
                                    String first, final JlbDialogButtonListener oklistener) {
        return jlbDialog2(context, msg, content, first, oklistener, null, null);
    }

    /**
     * Two options without the content line.
     */
    public static Dialog jlbDialog2(Context context, String msg, String first,
                                    final JlbDialogButtonListener oklistener, String second,
                                    final JlbDialogButtonListener canceListener) {
        return jlbDialog2(context, msg, null, first, oklistener, second, canceListener);
    }

    /**
     * Does the work for every jlbDialog2 overload that takes a message. Layout dialog_jlb2 uses
     * text views, not buttons, as its options.
     */
    public static Dialog jlbDialog2(Context context, String msg, String content, String first,
                                    final JlbDialogButtonListener oklistener, String second,
                                    final JlbDialogButtonListener canceListener) {
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jlb2,
                null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        // A null content leaves tv_content as the layout defines it. An empty string still makes
        // it visible, but blank.
        if (content != null) {
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        TextView tv_first = (TextView) view.findViewById(R.id.tv_first);

        tv_first.setText(first);

        tv_first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (oklistener != null) {
                    oklistener.click();
                }
                customDialog.dismiss();
            }
        });
        TextView tv_second = (TextView) view.findViewById(R.id.tv_second);
        // Only null hides the second option, and then canceListener is never wired. An empty
        // second keeps a blank option that still runs canceListener.
        if (second == null) {
            tv_second.setVisibility(View.GONE);
        } else {
            tv_second.setText(second);
            tv_second.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (canceListener != null) {
                        canceListener.click();
                    }

                    customDialog.dismiss();
                }
            });
        }
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        return customDialog;
    }

    /**
     * OK-only variant of dialog_jlb. The cancel button and the divider view line are hidden, and
     * neither outside taps nor Back close the dialog, so tapping OK is the user's only way out.
     */
    public static Dialog jlbDialog(Context context, String msg, String ok,
                                   final JlbDialogButtonListener oklistener) {
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jlb,
                null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        btn_ok.setText(ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (oklistener != null) {
                    oklistener.click();
                }
                customDialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.GONE);
        view.findViewById(R.id.line).setVisibility(View.GONE);

        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setContentView(view);
        return customDialog;
    }

    /**
     * 从底部弹出2个按钮的dialog
     */
    public static Dialog jlbDialog(Activity context, String item1,
                                   String item2, final JlbDialogButtonListener l1,
                                   final JlbDialogButtonListener l2) {
        // Bottom action sheet on dialog_bring_action with two items and a Cancel button. Each item
        // runs its listener if non-null and then dismisses; Cancel only dismisses.
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog_action);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_bring_action, null);
        Button bt_item1 = (Button) view.findViewById(R.id.bt_item1);
        bt_item1.setText(item1);
        bt_item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l1 != null) {
                    l1.click();
                }
                customDialog.dismiss();
            }
        });
        Button bt_item2 = (Button) view.findViewById(R.id.bt_item2);
        bt_item2.setText(item2);
        bt_item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l2 != null) {
                    l2.click();
                }
                customDialog.dismiss();
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        // 设置Window属性
        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context); // 设置窗口宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置窗口高度
        // A 10000 px minimum is wider than any window, so the content is laid out at the full
        // width the window allows instead of shrinking to fit its buttons.
        view.setMinimumWidth(10000);
        lp.gravity = Gravity.BOTTOM;

        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        return customDialog;
    }

    /**
     * 从底部弹出2个按钮的dialog，不带取消按钮
     */
    public static Dialog jlbDialog2(Activity context, String item1,
                                    String item2, final JlbDialogButtonListener l1,
                                    final JlbDialogButtonListener l2) {
        // Same bottom sheet as the jlbDialog overload that takes an Activity, but with Cancel set
        // to GONE. It closes through an item, an outside tap or Back.
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog_action);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_bring_action, null);
        Button bt_item1 = (Button) view.findViewById(R.id.bt_item1);
        bt_item1.setText(item1);
        bt_item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l1 != null) {
                    l1.click();
                }
                customDialog.dismiss();
            }
        });
        Button bt_item2 = (Button) view.findViewById(R.id.bt_item2);
        bt_item2.setText(item2);
        bt_item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l2 != null) {
                    l2.click();
                }
                customDialog.dismiss();
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.GONE);

        // 设置Window属性
        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context); // 设置窗口宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置窗口高度
        view.setMinimumWidth(10000);
        lp.gravity = Gravity.BOTTOM;

        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        return customDialog;
    }

    /**
     * 获取登录提示的对话框
     */
    public static Dialog getLoginDialog(final Context mContext) {
        // Fails at once with its own message on a null context. Otherwise getString would fail
        // later.
        if (mContext == null) {
            throw new NullPointerException("DialogUtil.getLoginDialog:: context should not be null here...");
        }
        // OK runs UserUtils.clearAndGoLogin with the same context. Cancel only closes. The dialog
        // is returned unshown.
        Dialog dialog = jlbDialog(mContext, mContext.getString(R.string.common_need_login), mContext.getString(R.string.ok), new JlbDialogButtonListener() {
            @Override
            public void click() {
                //清除然后跳转到登录页面
                UserUtils.clearAndGoLogin(mContext);
            }
        }, mContext.getString(R.string.cancel), null);
        return dialog;
    }

    /**
     * dialog 底部两个按钮加取消的dialog
     */
    public static Dialog getBottomTwoButtonDialog(Context mContext, String topLevelName, String middleLevelName, final JlbDialogButtonListener topLevelClick, final JlbDialogButtonListener middleLevelClick) {
        // Bottom-style dialog whose layout is set by resource id, so views are looked up on the
        // dialog itself. Both listeners are called without a null check and must be non-null.
        final Dialog mDialog = new Dialog(mContext, R.style.Neighbor_Dialog_Style);
        mDialog.setContentView(R.layout.common_two_button_bottom_style_dialog);

        mDialog.setCanceledOnTouchOutside(true);//设置点击边界的时候是否消失
        // The holder is made clickable so that a tap on it outside the buttons also dismisses the
        // dialog.
        View rootView = mDialog.findViewById(R.id.rl_buttonHolder);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        Button bt_topLevel = (Button) mDialog.findViewById(R.id.bt_topLevel);
        bt_topLevel.setText(topLevelName);
        bt_topLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here dismiss comes before the listener, so the dialog closes even if the
                // listener throws. The same order holds for the middle button.
                mDialog.dismiss();
                topLevelClick.click();
            }
        });
        Button bt_middleLevel = (Button) mDialog.findViewById(R.id.bt_middleLevel);
        bt_middleLevel.setText(middleLevelName);
        bt_middleLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                middleLevelClick.click();
            }
        });
        Button bt_cancel = (Button) mDialog.findViewById(R.id.bt_cancel);
        bt_cancel.setText(R.string.cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        return mDialog;

    }

    /**
     * 左右居中弹框
     */
    public static Dialog jlbDialog3(Activity context, String title, String content, String btText,
                                    final JlbDialogButtonListener oklistener) {
        // Centered reminder on dialog_remind with a title, content and one button. The button runs
        // oklistener if non-null and then dismisses. Outside taps and Back also close it.
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind,
                null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_determine = (Button) view.findViewById(R.id.bt_determine);

        tv_title.setText(title);
        tv_content.setText(content);
        bt_determine.setText(btText);

        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oklistener != null) {
                    oklistener.click();
                }

                customDialog.dismiss();
            }
        });

        //设置Window属性
        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context); //设置窗口宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;    //设置窗口高度
        // Same full-width minimum as the bottom sheets, but gravity CENTER keeps the box in the
        // middle.
        view.setMinimumWidth(10000);
        lp.gravity = Gravity.CENTER;

        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);
        return customDialog;
    }


    /**
     * Upgrade notice on dialog_upgrade2. content is parsed as HTML, so markup such as <br> formats
     * the description. Neither an outside tap nor Back cancels it, so it closes only through a
     * visible option.
     */
    public static Dialog upgradeDialog(Context context, String msg, String content,
                                       String first, final JlbDialogButtonListener oklistener,
                                       String second, final JlbDialogButtonListener canceListener) {
        final Dialog customDialog = new Dialog(context, R.style.JLBDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade2,
                null);

        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);

        TextView textView = (TextView) view.findViewById(R.id.tv_upgrade_des);
        textView.setText(Html.fromHtml(content));

        TextView tv_first = (TextView) view.findViewById(R.id.tv_first);
        View line = view.findViewById(R.id.line);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the first option and its
        // divider. second is tested only for null, so "" shows a blank option.
        if (TextUtils.isEmpty(first)) {
            tv_first.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_first.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // The text and listener are set even when the option is hidden. A GONE view receives no
        // clicks.
        tv_first.setText(first);
        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oklistener != null) {
                    oklistener.click();
                }
                customDialog.dismiss();
            }
        });
        TextView tv_second = (TextView) view.findViewById(R.id.tv_second);
        if (second == null) {
            tv_second.setVisibility(View.GONE);
        } else {
            tv_second.setText(second);
            tv_second.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (canceListener != null) {
                        canceListener.click();
                    }
                    customDialog.dismiss();
                }
            });
        }
        // If first is empty and second is null, no option shows and the user cannot close the
        // dialog.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setContentView(view);
        return customDialog;
    }

}
