package com.pelvatix.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.upgrade.misapi.CheckVersionResp;

import java.io.File;
import java.text.DecimalFormat;

import m.q_2;
import m.w.c.l_2;
import m.w.c.p_2;
import m.w.d.j_2;

/**
 * Dialog offering a version update. It passes the downloaded file, or null when the user closes
 * it, to onSuccess.
 */
public final class UpdateDialog extends BaseDialog {

    private final CheckVersionResp version;

    private final l_2<File, q_2> onSuccess;

    TextView txtUpdate;
    private TextView txtInfo;
    private TextView txtVer;
    private ImageView imgClose;
    final DecimalFormat numFormat;

    public UpdateDialog(Context context, CheckVersionResp version, l_2<? super File, q_2> onSuccess) {
        super(context);

        j_2.e(context, "context");
        j_2.e(version, "version");
        j_2.e(onSuccess, "onSuccess");
        this.version = version;
        this.onSuccess = (l_2<File, q_2>) onSuccess;

        numFormat = new DecimalFormat("0.00");
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {

        txtInfo.setText(version.getProperties().getUpdateRemark());
        txtVer.setText(version.getProperties().getVersionNo());
        // A value of "1" marks the update mandatory. The close image is hidden, so download is the
        // only option shown.
        if (j_2.a("1", version.getProperties().isMustUpdate())) {
            imgClose.setVisibility(View.GONE);

        }

    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void initView() {
        txtUpdate = findViewById(R.id.txt_update);
        txtInfo = findViewById(R.id.txt_info);
        txtVer = findViewById(R.id.txt_ver);
        imgClose = findViewById(R.id.img_close);

        UpdateDialog dialog = this;
        // Each tap starts a new download. The listener stays attached after a failure, so tapping
        // the relabelled button retries.
        txtUpdate.setOnClickListener(view -> {
            DownloadUtil.INSTANCE.download(
                    dialog.getContext(),
                    dialog.version.getProperties().getDownloadUrl(),
                    new l_2<File, q_2>() {
                        @Override
                        public q_2 invoke(File file) {

                            dialog.getOnSuccess().invoke(file);
                            dialog.dismiss();
                            return q_2.a;
                        }
                    },
                    new l_2<String, q_2>() {
                        @Override
                        public q_2 invoke(String it) {
                            j_2.e(it, "it");
                            // Only the button label changes on failure. The error text passed in
                            // is not shown.
                            txtUpdate.setText("重试");
                            return q_2.a;
                        }
                    },
                    new p_2<Integer, Integer, q_2>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public q_2 invoke(Integer total, Integer current) {
                            // Multiplying by 100.00 makes the division floating-point. For
                            // example, current 512 of total 2048 gives "25.00", shown as "25.00%".
                            String p = numFormat.format(
                                    (current * 100.00 / total));
                            dialog.showProgress(p);
                            return q_2.a;
                        }
                    }
            );

        });

        imgClose.setOnClickListener(v -> {
            // Closing passes null to onSuccess, so callers must treat a null file as a skipped
            // update.
            dialog.getOnSuccess().invoke(null);
            dialog.dismiss();
        });

    }

    @SuppressLint("SetTextI18n")
    final void showProgress(String p) {
        txtUpdate.setText(p + "%");
    }

    public final l_2<File, q_2> getOnSuccess() {
        return onSuccess;
    }

    public final CheckVersionResp getVersion() {
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), or its findViewById calls find no views.
        setContentView(R.layout.dialog_version_update);
        setCanceledOnTouchOutside(false);
        fullScreen();
        init();
    }
}
