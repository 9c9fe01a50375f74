// Stand-in for the image picker's screen (com.jaiky.imagespickers): a grid of the image files in the configured
// folder and in Pictures (newest first), with a camera cell when asked for. Taps select (one at a time in single
// mode); "完成" returns the chosen paths, cropped when the config asks, as the ArrayList<String> "select_result".
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    private static final int TAKE_PHOTO = 1;

    private ImageConfig config;
    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        getWindow().setStatusBarColor(config.steepToolBarColor);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setTextColor(config.titleTextColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = new TextView(this);
        submit.setText("完成");
        submit.setTextSize(16);
        submit.setTextColor(config.titleSubmitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(submit);

        collect(new File(config.filePath));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        final int camera = config.showCamera ? 1 : 0;
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + camera;
            }

            @Override
            public Object getItem(int position) {
                return position < camera ? null : images.get(position - camera).getPath();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position < camera ? 0 : 1;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (position < camera) {
                    TextView shot = new TextView(ImageSelectorActivity.this);
                    shot.setText("拍照");
                    shot.setGravity(Gravity.CENTER);
                    shot.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    return shot;
                }
                ImageView image = (ImageView) view;
                if (image == null) {
                    image = new ImageView(ImageSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                }
                String path = (String) getItem(position);
                boolean on = chosen.contains(path);
                int frame = on ? cell / 16 : 0;
                image.setPadding(frame, frame, frame, frame);
                image.setBackgroundColor(on ? config.titleBgColor : 0);
                config.loader.displayImage(ImageSelectorActivity.this, path, image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < camera) {
                    takePhoto();
                } else {
                    choose((String) adapter.getItem(position));
                }
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(f);
            }
        }
    }

    private void choose(String path) {
        if (chosen.remove(path)) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (!config.multiSelect) {
            chosen.clear();
        }
        chosen.add(path);
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera app answers with its picture as the "data" bitmap; it is saved into the configured folder. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        try {
            String path = save(photo, "camera_");
            if (!config.multiSelect) {
                chosen.clear();
            }
            chosen.add(path);
            done();
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void done() {
        if (chosen.isEmpty()) {
            return;
        }
        ArrayList<String> result = chosen;
        if (!config.multiSelect && config.aspectX > 0 && config.aspectY > 0) {
            try {
                result = new ArrayList<>();
                result.add(crop(chosen.get(0)));
            } catch (IOException e) {
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }

    private String crop(String path) throws IOException {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            throw new IOException("not an image: " + path);
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, h * config.aspectX / config.aspectY);
        int ch = cw * config.aspectY / config.aspectX;
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return save(Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true), "crop_");
    }

    private String save(Bitmap bitmap, String prefix) throws IOException {
        File dir = new File(config.filePath);
        dir.mkdirs();
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
