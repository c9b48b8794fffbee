/*
 * Hosts a DrawView for capturing a signature and returns it to the caller as a comma-separated
 * string of integer coordinates in the "signature" result extra. The point list and stroke list
 * are static and are handed to the view by reference. Strokes therefore survive across instances
 * of this screen until getSignature/getPath take them, clearPathAndSignature empties them or
 * setPath replaces them. Pressing Back with no points simply finishes; otherwise a dialog offers
 * save or discard.
 */
package com.evvatro.terminal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;

import com.evvatro.terminal.databinding.GetsignatureLayoutBinding;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GetSignature extends GraphicsActivity {
    private DrawView mDrawView;
    private Paint mPaint;
    private MaskFilter mEmboss;
    private MaskFilter mBlur;
    String imageString;
    /**
     * Shared with the DrawView. setPath must supply a LinkedList or null here, because onCreate
     * casts this field to LinkedList.
     */
    private static List<PointF> signature = new LinkedList<>();
    private static List<Path> path = new ArrayList<>();
    private GetsignatureLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (signature == null || signature.isEmpty()) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GetSignature.this);
                    builder.setTitle(getString(R.string.warning));
                    builder.setMessage(getString(R.string.end_without_save));
                    builder.setPositiveButton(getString(R.string.save), (dialog, which) -> SaveSignature());
                    builder.setNegativeButton(getString(R.string.discard), (dialog, which) -> {
                        ClearSignature();
                        finish();
                    });
                    builder.show();
                }
            }
        });
        // Runs before the view is bound so mPaint exists when it is handed to the DrawView below.
        initGraphics();
        binding = GetsignatureLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Requires a "packageinfo" extra, which is rendered as HTML.
        binding.tvPackageInfo.setText(Html.fromHtml(getIntent().getExtras().getString("packageinfo")));
        mDrawView = binding.drawView;
        mDrawView.mPaint = mPaint;
        mDrawView.signature = (LinkedList<PointF>) signature;
        mDrawView.path = path;
        imageString = "";
    }

    private void initGraphics() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);
        mEmboss = new EmbossMaskFilter(new float[]{1, 1, 1},
                0.4f, 6, 3.5f);
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
    }

    public static List<PointF> getSignature() {
        // Hands the current list to the caller and starts a fresh empty one, so the next capture
        // does not include these points.
        List<PointF> tempPoint = signature;
        signature = new LinkedList<>();
        return tempPoint;
    }

    public static List<Path> getPath() {
        List<Path> tempPath = path;
        path = new ArrayList<>();
        return tempPath;
    }

    public static void clearPathAndSignature() {
        if (signature != null) signature.clear();
        if (path != null) path.clear();
    }

    /**
     * Null arguments are replaced by empty lists, so the static fields stay non-null.
     */
    public static void setPath(List<Path> path, List<PointF> sign) {
        GetSignature.path = path;
        GetSignature.signature = sign;
        if (GetSignature.path == null) GetSignature.path = new ArrayList<>();
        if (GetSignature.signature == null) GetSignature.signature = new LinkedList<>();
    }

    public void onBtnSaveClick(View v) {
        SaveSignature();
    }

    private void SaveSignature() {
        // An empty capture still returns RESULT_OK, with an empty string as the extra.
        if (signature != null && !signature.isEmpty()) {
            imageString = getSignatureString(GetSignature.signature);
        } else {
            imageString = "";
        }
        Intent intent = new Intent();
        intent.putExtra("signature", imageString);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnClearClick(View v) {
        ClearSignature();
    }

    private void ClearSignature() {
        mDrawView.clearCanvas();
        signature.clear();
        path.clear();
    }

    private String getSignatureString(List<PointF> signature) {
        StringBuilder sb = new StringBuilder();
        for (PointF point : signature) {
            // Coordinates are truncated to int, and each x,y pair is followed by a comma. Example:
            // (-1,-1),(12.7,30.2),(20,30) gives "-1,-1,12,30,20,30," before the last character is
            // cut.
            sb.append(((int) point.x == -1 ? -1 : (int) point.x) + "," + ((int) point.y == -1 ? -1 : (int) point.y) + ",");
        }
        String signatureString = sb.toString();
        // The trailing comma is cut only from a non-empty string; an empty list yields an empty
        // result.
        return signatureString.isEmpty() ? signatureString : signatureString.substring(0, signatureString.length() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
