/*
 * getView binds each row from the DamagePhoto at its position and wires the rename and remove
 * buttons to dialogs for that position. The dialogs only collect the user's choice and then call
 * the matching listener with the index, so neither fileName nor the list is changed here. The
 * listeners come in through the two setters after construction; a dialog confirmed while its
 * listener is still null does nothing.
 */
package com.evvatro.terminal;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.evvatro.terminal.data.DamagePhoto;
import com.evvatro.terminal.databinding.DamagephotolayoutBinding;

import java.util.List;

/**
 * Rows of the photos added to a damage report: the picture, its file name, and buttons to rename
 * or remove it. The change itself is left to the listeners, which own the list.
 */
public class DamagePhotoAdapter extends ArrayAdapter<DamagePhoto> {
    private final Context context;
    private final List<DamagePhoto> values;
    /**
     * Null until its setter is called; each confirmation checks it again rather than at bind time.
     */
    private OnDeletePhotoListener onDeletePhotoListener;
    private OnFileNameChangeListener onFileNameChangeListener;

    public DamagePhotoAdapter(Context context, int resource, List<DamagePhoto> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
    }

    public void setOnDeletePhotoListener(OnDeletePhotoListener listener) {
        this.onDeletePhotoListener = listener;
    }

    public void setNewFileNameListener(OnFileNameChangeListener listener) {
        this.onFileNameChangeListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DamagephotolayoutBinding viewHolder;
        if (convertView == null) {
            viewHolder = DamagephotolayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DamagephotolayoutBinding) convertView.getTag();
        }

        DamagePhoto damagePhoto = values.get(position);
        viewHolder.ivDamagePhoto.setImageBitmap(damagePhoto.bitmap);
        viewHolder.tvDamagePhotoFileName.setText(damagePhoto.fileName);
        // Set on every bind: a recycled row may now show another photo.
        viewHolder.iBtnDamageEditFileName.setOnClickListener(v -> showFileNameDialog(position));
        // The lambdas capture position from this bind, so the index passed on is the row's
        // position when it was last bound.
        viewHolder.iBtnDamageRemoveImage.setOnClickListener(v -> showDeleteDialog(position));
        return convertView;
    }

    /**
     * Asks for a new name, prefilled with the current one. An empty or unchanged name is ignored.
     */
    private void showFileNameDialog(final int position) {
        // The old name is read when the dialog opens and is used for the unchanged check.
        final String oldFileName = values.get(position).fileName;
        final EditText etFileName = new EditText(context);
        etFileName.setInputType(InputType.TYPE_CLASS_TEXT);
        etFileName.setSingleLine(true);
        etFileName.setText(oldFileName);
        // Selecting all lets typing replace the whole name at once.
        etFileName.selectAll();

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.change_file_name))
                .setView(etFileName)
                .setPositiveButton(context.getString(R.string.btn_ok), (dialog, which) -> {
                    // Trimming comes before the checks: with an old name "photo1", input " photo1
                    // " counts as unchanged and is ignored, and input of only spaces counts as
                    // empty.
                    String newFileName = etFileName.getText().toString().trim();
                    if (!TextUtils.isEmpty(newFileName) && !newFileName.equals(oldFileName)
                            && onFileNameChangeListener != null) {
                        // The listener gets the trimmed name and the position; applying the new
                        // name is left to it.
                        onFileNameChangeListener.ChangeFileName(newFileName, position);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The message shows the file name so the user can confirm which photo goes. Yes hands the
     * position to the listener; No only dismisses the dialog.
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.remove_image))
                .setMessage(values.get(position).fileName)
                .setPositiveButton(context.getString(R.string.btn_yes), (dialog, which) -> {
                    if (onDeletePhotoListener != null) {
                        onDeletePhotoListener.DeletePhoto(position);
                    }
                })
                .setNegativeButton(context.getString(R.string.btn_no), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * index is a position in the list this adapter shows.
     */
    public interface OnDeletePhotoListener {
        void DeletePhoto(int index);
    }

    /**
     * position is an index into the same list, and newFileName is already trimmed, non-empty and
     * different from the old name.
     */
    public interface OnFileNameChangeListener {
        void ChangeFileName(String newFileName, int position);
    }
}
