/*
 * Builds a full-screen, title-less dialog fragment that shows a title, a message and one button.
 * create stores the three strings in the fragment arguments, and onCreateDialog reads them back to
 * fill the inflated dialog_view layout. The button listener is kept in a field and attached only
 * inside onCreateDialog, so setOnButtonClickListener must be called before the dialog is shown.
 */
package jp.co.torvitix.android.sakana;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * メッセージダイアログ
 */
public final class MessageDialog extends DialogFragment {
    /** ダイアログのボタン押下時のリスナ */
    private View.OnClickListener buttonListener;

    /**
     * MessageDialogのインスタンスを生成する
     * 
     * @param title ダイアログタイトル
     * @param message ダイアログメッセージ
     * @param btn ボタン
     */
    public static MessageDialog create(final String title, final String message, final String btn) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", btn);
        // Keeping the strings in the arguments bundle lets the framework hand them back when it
        // recreates the fragment.
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores the listener that onCreateDialog attaches to the button; a null listener leaves the
     * button with no click action.
     */
    public final void setOnButtonClickListener(final View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String btn = getArguments().getString("button");

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_view,null,false);
        TextView titleView = dialogView.findViewById(R.id.dialog_view_title);
        TextView messageView = dialogView.findViewById(R.id.dialog_view_message);
        Button buttonView = dialogView.findViewById(R.id.dialog_view_button);
        titleView.setText(title);
        messageView.setText(message);
        buttonView.setText(btn);

        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView below, because a window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(dialogView);
        // ダイアログの背景を透明にする
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ディスプレイの横幅の8割をダイアログの幅とする。
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        // ダイアログの背景のXMLのサイズを上書きする
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width is overridden; the height keeps what the layout gives. For example, a
        // 1080-pixel-wide display gives a dialog width of 864.
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
        // ダイアログのボタンがタップされた時の処理
        buttonView.setOnClickListener(this.buttonListener);

        return dialog;
    }
}
