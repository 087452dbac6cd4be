/*
 * Shows an update prompt built from a version-check response, and downloads the new package when
 * the user taps the update button. onCreate sets the layout and then calls init, which binds the
 * views and fills in the release note and version number. The click handlers share the task field,
 * so a tap while a download is pending or running does nothing, and closing can cancel it.
 * Progress callbacks rewrite the button text as a percentage, and a failure relabels the button
 * for retry. A finished download hands the file to onSuccess and closes the dialog.
 */
package com.pelvatix.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.pelvatix.upgrade.misapi.CheckVersionResp;

import java.io.File;
import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialog extends BaseDialog {

    /**
     * The check result; its properties supply the remark, the version number, the mandatory flag
     * and the download URL.
     */
    private final CheckVersionResp version;

    /**
     * Receives the downloaded file, or null when the user closes the dialog.
     */
    private final Function1<File, Unit> onSuccess;

    TextView txtUpdate;
    private TextView txtInfo;
    private TextView txtVer;
    private ImageView imgClose;
    final DecimalFormat numFormat;
    /**
     * Current download, kept so repeat taps can be ignored and closing can cancel it; null until
     * the first tap.
     */
    private DownloadTask task;

    public UpdateDialog(Context context, CheckVersionResp version, Function1<? super File, Unit> onSuccess) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.version = version;
        this.onSuccess = (Function1<File, Unit>) onSuccess;

        numFormat = new DecimalFormat("0.00");
    }

    /**
     * Views must be looked up before initData writes to them, so this order matters.
     */
    private void init() {
        initView();
        initData();
    }

    private void initData() {

        txtInfo.setText(version.getProperties().getUpdateRemark());
        txtVer.setText(version.getProperties().getVersionNo());
        // Only the exact string "1" marks the update as mandatory, which hides the close button.
        if (Intrinsics.areEqual("1", version.getProperties().isMustUpdate())) {
            imgClose.setVisibility(View.GONE);

        }

    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void initView() {
        txtUpdate = findViewById(R.id.txt_update);
        txtInfo = findViewById(R.id.txt_info);
        txtVer = findViewById(R.id.txt_ver);
        imgClose = findViewById(R.id.img_close);

        // A tap starts a download unless one is running. The listener stays attached after a
        // failure, so tapping the relabelled button retries.
        txtUpdate.setOnClickListener(view -> {
            if (task != null && StatusUtil.isSameTaskPendingOrRunning(task)) {
                return;
            }
            task = DownloadUtil.INSTANCE.download(
                    getContext(),
                    version.getProperties().getDownloadUrl(),
                    new Function1<File, Unit>() {
                        @Override
                        public Unit invoke(File file) {

                            // The file is passed on before dismissing, so the callback runs while
                            // the dialog is still showing.
                            getOnSuccess().invoke(file);
                            dismiss();
                            return Unit.INSTANCE;
                        }
                    },
                    new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            txtUpdate.setText("重试");
                            return Unit.INSTANCE;
                        }
                    },
                    new Function2<Integer, Integer, Unit>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public Unit invoke(Integer total, Integer current) {
                            // E.g. total 2000 and current 500 give 500 * 100.00 / 2000 = 25.0,
                            // which is formatted as "25.00" and shown as "25.00%".
                            String p = numFormat.format(
                                    (current * 100.00 / total));
                            showProgress(p);
                            return Unit.INSTANCE;
                        }
                    }
            );

        });

        imgClose.setOnClickListener(v -> {
            // Closing cancels a running download and passes null to onSuccess, so callers must
            // treat a null file as a skipped update.
            if (task != null) {
                task.cancel();
            }
            getOnSuccess().invoke(null);
            dismiss();
        });

    }

    @SuppressLint("SetTextI18n")
    final void showProgress(String p) {
        txtUpdate.setText(p + "%");
    }

    public final Function1<File, Unit> getOnSuccess() {
        return onSuccess;
    }

    public final CheckVersionResp getVersion() {
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since initView finds its views in it; taps outside
        // the dialog are ignored so the prompt can't be dismissed that way.
        setContentView(R.layout.dialog_version_update);
        setCanceledOnTouchOutside(false);
        fullScreen();
        init();
    }
}
