package com.evvatro.terminal.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import com.evvatro.terminal.databinding.ProgressLayoutBinding;

/**
 * A progress dialog that cannot be cancelled, showing progress_layout with a title and a message.
 * One instance is kept and shown again for each call of showProgressDialog.
 */
public class ProgressBuilder
{
    private final Dialog dialog;
    private final ProgressLayoutBinding binding;

    public ProgressBuilder(Context context)
    {
        binding = ProgressLayoutBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context);
        // Must come before setContentView; Android refuses a window feature requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // Neither Back nor a touch outside closes it; only dismissProgressDialog does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showProgressDialog(String title, String message)
    {
        binding.progresstitle.setText(title);
        binding.progresstext.setText(message);
        // A second call while shown only replaces the texts.
        if (!dialog.isShowing())
            dialog.show();
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    public void dismissProgressDialog()
    {
        // Does nothing when not shown.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
