/*
 * Captures a handwritten signature and returns its image file to the caller. onCreate binds the
 * views, styles the toolbar and routes the back, clear and confirm buttons to one listener. On
 * confirm, a non-empty pad becomes a bitmap that SaveImage writes as a PNG into the cache temp
 * folder on a background thread. On success the path goes back in the result Intent under
 * RESULT_FILE_PATH, and the screen closes.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.FileUtils;
import com.belvalin.kingwishes.utils.ImageUtil;

import java.io.File;

public class PrintActivity extends BaseActivity
{


    Button btn_tite_back;
    TextView tv_title;
    Toolbar toolbar;
    TextView tv_clean;
    TextView tv_ok;

    SignaturePad sp_print;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // Must run before initView and initListener, because both use the fields it fills.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }



    @Override
    public void initParams()
    {
        super.initParams();
    }

    @Override
    public void initView()
    {
        super.initView();
        // Color.parseColor throws IllegalArgumentException if the style string is not a colour it
        // can read.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText(R.string.authorized_signature);
    }

    @Override
    public void initListener()
    {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        tv_clean.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
    }

    /**
     * One listener serves all three clickable views and branches on the view id.
     */
    View.OnClickListener listener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

                switch (v.getId())
                {
                    case R.id.btn_tite_back:
                        // RESULT_CANCELED tells the caller that no signature file was produced.
                        setResult(RESULT_CANCELED);
                        exitFunction();
                        break;
                    case R.id.tv_clean:
                        sp_print.clear();
                        break;
                    case R.id.tv_ok:
                    {


                        // An untouched or cleared pad is rejected with a toast instead of saving a
                        // blank image.
                        if (sp_print.isEmpty())
                        {
                            showCustomToast("请签名");
                        } else
                        {

                            // The transparent-background bitmap is the single argument, read as
                            // params[0].
                            new SaveImage().execute(sp_print.getTransparentSignatureBitmap());
                        }
                    }
                    break;
                }
        }
    };


    /**
     * onPreExecute shows a loading dialog and doInBackground writes the file. onProgressUpdate
     * toasts success or failure, and onPostExecute closes the dialog and returns the path only
     * when there is one.
     */
    public class SaveImage extends AsyncTask<Bitmap, Boolean, String>
    {


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showLoadingDialog("签名保存中");

        }

        @Override
        protected String doInBackground(Bitmap... params)
        {


            String storePath = PrintActivity.this.getCacheDir()
                    .getAbsolutePath()
                    + File.separator + "temp";

            // FileUtils.cleanDir is given the temp folder before the new file is written into it.
            FileUtils.cleanDir(storePath);
            // The name is "sign" plus System.nanoTime(), so successive saves get different names.
            // A null return counts as a failed save.
            String result = ImageUtil
                    .saveBmp(params[0], storePath, "sign"
                            + System.nanoTime(), Bitmap.CompressFormat.PNG, true);

            // Reports the outcome from the background thread, so the toast appears before the
            // pause below ends.
            publishProgress(result != null);

            try
            {
                // Keeps the loading dialog up for about a second after the toast. An interruption
                // is only logged, and the result is still returned.
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {
                LogUtils.e(e.getMessage(), e);
            }

            return result;
        }


        @Override
        protected void onProgressUpdate(Boolean... values)
        {
            if(values[0])
            showCustomToast("保存成功");
            else
            {
                showCustomToast("保存失败");
            }
        }


        @Override
        protected void onPostExecute(String savePath)
        {
            dismissProgressDialog();
            // With a null path the dialog closes, but the screen stays open so the user can sign
            // again.
            if(savePath!=null) {


                setResult(RESULT_OK,new Intent().putExtra(RESULT_FILE_PATH, savePath));
                PrintActivity.this.exitFunction();
            }
        }

    }


    /**
     * Extra key under which the caller reads the saved file's path.
     */
    public static final String RESULT_FILE_PATH="RESULT_FILE_PATH";
}
