/*
 * A picture-upload grid: a 4-column RecyclerView backed by a PictureAdapter, with drag reordering
 * through an ItemTouchHelper. The adapter calls onPictureProgress to start the camera (request 0)
 * or a multi-image selector (request 1). Because startActivityForResult is called on the host
 * Activity, that Activity must forward its results to onActivityResult. With cropOnPick set,
 * picked images are cropped by UCrop one at a time, using cropIndex over selectedPaths, and each
 * crop result is scaled, saved and inserted before the next crop starts. When isCoupon or isLive
 * is set, crops use 2:1 at 640x320; otherwise they use 1:1 at 640x640.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnStartDragListener;
import com.ixvonor.cmssellers.adapter.PictureAdapter;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.adapter.SimpleItemTouchHelperCallback;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.utils.FileHelper;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.PictureListener;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ChoosePictureUpView extends LinearLayout implements PictureListener {

    private Activity activity;


    RecyclerView recyclerView;

    TextView titleView;

    private PictureAdapter pictureAdapter;

    /**
     * Set by launchCamera and read when request 0 returns.
     */
    private String cameraImagePath = "";
    /**
     * The default of 5 applies only when no AttributeSet is given. With attributes, a missing or 0
     * value means unlimited.
     */
    private int maxPic = 5;// 默认最多上传5张照片

    // 相册专用
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Index of the image currently being cropped within selectedPaths.
     */
    private int cropIndex;
    private String processedPath = "";
    private String croppedPath;

    private View rootView;

    public boolean isCoupon = false;
    /**
     * When true, every picked image goes through UCrop first and is added only when the
     * UCrop.REQUEST_CROP result returns.
     */
    public boolean cropOnPick = true;//if we crop photo when we pick from album or camera
    /**
     * Either this or isCoupon selects the 2:1 crop and the 640x320 scaling.
     */
    private boolean isLive = false;

    // 删除拍照生成的图片文件
    private Runnable deleteCameraImageTask = new Runnable() {
        @Override
        public void run() {
            // Reads cameraImagePath when run, not when created, so it targets the latest capture's
            // file.
            FileHelper.deleteFile(new File(cameraImagePath));
        }
    };

    private ItemTouchHelper itemTouchHelper;

    private View.OnClickListener viewListener;

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
        pictureAdapter.setIsCoupon(coupon);
    }

    public void setLive(boolean live) {
        isLive = live;
        pictureAdapter.setIsCoupon(isCoupon);
    }

    public ChoosePictureUpView(Context context) {
        this(context, null);
    }

    public ChoosePictureUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so the view can only be built inside an Activity. init runs
     * first because the attribute handling configures pictureAdapter and titleView.
     */
    public ChoosePictureUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        activity = (Activity) context;

        init();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChoosePictureUpView, defStyleAttr, 0);
            try {
                // Styleable index 0 is the limit, index 2 the placeholder resource and index 1 the
                // title. A limit of 0 becomes Integer.MAX_VALUE.
                maxPic = a.getInt(0, 0);
                if (maxPic == 0) {
                    maxPic = Integer.MAX_VALUE;
                }
                pictureAdapter.setMaxPic(maxPic);
                int defaultPic = a.getResourceId(2, 0);
                if (defaultPic != 0) {
                    pictureAdapter.setPlaceholder(defaultPic);
                }
                String title = a.getString(1);
                if (StringHelper.isNotEmpty(title)) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(title);
                }
                else {
                    titleView.setVisibility(GONE);
                }
            } finally {
                // The TypedArray is recycled in finally, so it is returned even if a setter
                // throws.
                a.recycle();
            }
        }

    }

    public ArrayList<String> getPictures() {
        return pictureAdapter.getPictures();
    }

    public void setPictures(ArrayList<String> pictures) {
        // A null list throws on size().
        pictureAdapter.setPictureArray(pictures.toArray(new String[pictures.size()]));
    }

    public void setTitle(final String str) {
        if (StringHelper.isNotEmpty(str)) {
            titleView.setText(str);
            titleView.setVisibility(VISIBLE);
        }
        else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Zero or negative means no limit; for example, setMaxPic(0) stores Integer.MAX_VALUE.
     */
    public void setMaxPic(int max) {
        if (max <= 0){
            maxPic = Integer.MAX_VALUE;
        }else{
            maxPic = max;

        }

        pictureAdapter.setMaxPic(maxPic);

    }

    public void setIsDelete(boolean flag) {
        pictureAdapter.setIsDelete(flag);
    }

    /**
     * recyclerView exists only after the injection, so the layout manager and adapter are set
     * after it. The adapter requests drags through OnStartDragListener, which forwards to
     * itemTouchHelper.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.include_recyclerview, null);
        ButterKnife.inject(this, rootView);
        addView(rootView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        pictureAdapter = new PictureAdapter(activity, new OnStartDragListener() {

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // itemTouchHelper is assigned after the adapter is built, so a drag request before
                // then is ignored.
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setPictureListener(this);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(pictureAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setDataChangeListener(RecyclerViewListener dataChangeListener) {
        pictureAdapter.setDataChangeListener(dataChangeListener);
    }

    public void setViewListener(View.OnClickListener onClickListener) {
        viewListener = onClickListener;
    }

    @Override
    public void onPictureProgress(int type) {
        // The limit is checked against the adapter's item count. The AppContact.tempDirectory
        // directory is created before either picker starts.
        if (maxPic >= pictureAdapter.getItemCount()) {

            File targetDirectory = new File(AppContact.tempDirectory);
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs();
            }

            if (type == 0) {// 照相
                launchCamera();

            } else if (type == 1) {// 相册
                launchGallery();
            }
        } else {
            ToastHelper.showToastText(activity, "\u6700\u591a\u4e0a\u4f20" + maxPic + "\u5f20\u7167\u7247");
        }

        // Notified after every call, whether or not a picker was launched.
        if(viewListener != null) {
            viewListener.onClick(rootView);
        }
    }

    private void launchCamera() {
        cameraImagePath = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
        Intent getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file, which onActivityResult
        // later reads.
        getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        activity.startActivityForResult(getCameraImage, 0);
    }

    private void launchGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", false);
            // Only the remaining slots may be selected. With maxPic 5 and 2 pictures, the limit is
            // 3.
            intent.putExtra("max_select_count",
                    maxPic - pictureAdapter.getPictureCount());
            intent.putExtra("select_count_mode", 1);
            // The list is cleared before it is attached, so nothing from an earlier pick is
            // preselected.
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                intent.putExtra("default_list", selectedPaths);
            }
            activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", false);
            intent.putExtra("max_select_count",
                    maxPic - pictureAdapter.getPictureCount());
            intent.putExtra("select_count_mode", 1);
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                intent.putExtra("default_list", selectedPaths);
            }
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Results that are not RESULT_OK, and other request codes, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (cropOnPick) {
                // An empty list makes the cropIndex check after this single crop fail, so no
                // second crop starts.
                selectedPaths = new ArrayList<>();
                startCrop(cameraImagePath);
            } else {
                String path = "";
                if (StringHelper.isNotEmpty(cameraImagePath) && FileHelper.isFileExist(cameraImagePath)) {//如果图片不为空，同时文件存在
                    // Without cropping, the capture is decoded sampled, re-saved, and the returned
                    // path is appended at the end.
                    Bitmap bitmap = ImageHelper.decodeSampledBitmap(cameraImagePath);//解析bitmap对象
                    path = ImageHelper.saveBitmapToFile(bitmap);//保存并返回路径
                }
                if(path != null) {
                    pictureAdapter.insertPicture(path, pictureAdapter.getPictureCount());
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            selectedPaths = data
                    .getStringArrayListExtra("select_result");
            if (selectedPaths != null && selectedPaths.size() > 0) {
                if (cropOnPick) {
                    // Only the first crop starts here. The REQUEST_CROP branch starts each
                    // following one.
                    cropIndex = 0;
                    startCrop(selectedPaths.get(cropIndex));
                } else {
                    for (String str : selectedPaths) {
                        String path = "";
                        if (StringHelper.isNotEmpty(str) && FileHelper.isFileExist(str)) {//如果图片不为空，同时文件存在
                            Bitmap bitmap = ImageHelper.decodeSampledBitmap(str);//解析bitmap对象
                            path = ImageHelper.saveBitmapToFile(bitmap);//保存并返回路径
                        }
                        if (path != null) {
                            pictureAdapter.insertPicture(path, pictureAdapter.getPictureCount());
                        }
                    }
                }

            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {

            // Returning here skips the cropIndex advance, so the rest of the selection is not
            // cropped.
            if (data == null) {
                return;
            }
            final Uri resultUri = UCrop.getOutput(data);

            // The UCrop output Uri is turned into a file path for decoding.
            croppedPath = ImageHelper.getImagePath(getContext(), resultUri);
            if (StringHelper.isNotEmpty(croppedPath)){
                if (isCoupon | isLive) {//这两种情况的图片压缩规格为 2：1(640 X 320)
                    Bitmap sampledBitmap = decodeScaledBitmap(croppedPath, 640, 320);
                    processedPath = ImageHelper.saveBitmapToFile(sampledBitmap);//保存并返回路径
                }
                else {//其他情况压缩规格默认为 1:1
                    Bitmap sampledBitmap = decodeScaledBitmap(croppedPath, 640, 640);
                    processedPath = ImageHelper.saveBitmapToFile(sampledBitmap);//保存并返回路径
                }

            }

            // processedPath is a field, so its value from an earlier crop remains if this crop
            // produced no path.
            if (StringHelper.isNotEmpty(processedPath)) {

                pictureAdapter.insertPicture(processedPath, pictureAdapter.getPictureCount());
            }
            else {
                ToastHelper.showToastText(activity, activity.getString(R.string.file_error));
            }


            // Example with 3 selected images: the result for index 0 starts crop 1 and the result
            // for index 1 starts crop 2. After the third result, cropIndex is 3 and the chain
            // ends.
            cropIndex++;
            if (cropIndex < selectedPaths.size()) {
                startCrop(selectedPaths.get(cropIndex));
            }
        }
    }

    /**
     * Each crop writes to a millisecond-timestamped file under AppContact.tempDirectory.
     */
    private void startCrop(String picUri) {
        // The timestamped name under AppContact.tempDirectory keeps successive crops from
        // writing to the same file.
        String destinationFileName = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";


        Uri destin = Uri.fromFile(new File(destinationFileName));


        UCrop uCrop = UCrop.of(Uri.fromFile(new File(picUri)), destin);
        if (isCoupon | isLive) {
            uCrop = uCrop.withAspectRatio(2, 1);
        }
        else {
            uCrop = uCrop.withAspectRatio(1, 1);
        }
        if (isCoupon | isLive){
            uCrop = uCrop.withMaxResultSize(640, 320);
        }
        else {
            uCrop = uCrop.withMaxResultSize(640, 640);
        }
        // Started on the host Activity with UCrop's request code, so the result returns through
        // the Activity to onActivityResult.
        uCrop.start((Activity) getContext());

    }

    /**
     * First reads only the dimensions (inJustDecodeBounds), then decodes the full image. The
     * larger of the two ratios is used, so the result covers both targets. Example: 1280x1280 to
     * 640x320 gives ratios 0.5 and 0.25, so 0.5 is used and the result is 640x640. Example:
     * 1000x500 to 640x640 gives ratios 0.64 and 1.28, so 1.28 is used and the result is 1280x640.
     */
    public Bitmap decodeScaledBitmap(String path, int desWidth, int desHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        float srcImageWidth = options.outWidth;
        float srcImageHeight = options.outHeight;
        Bitmap endBitmap;

        // Scaling happens when either side reaches its target. A 500x300 image aimed at 640x640 is
        // decoded unchanged.
        if (srcImageWidth >= desWidth || srcImageHeight >= desHeight) {

            // The source sizes are floats, so these are real divisions.
            float widthRatio = desWidth / srcImageWidth;
            float heightRatio = desHeight / srcImageHeight;
            Bitmap tempBitmap = BitmapFactory.decodeFile(path, options);
            if (widthRatio >= heightRatio) {
                endBitmap = Bitmap.createScaledBitmap(tempBitmap, (int) ( widthRatio * srcImageWidth), (int) ( widthRatio * srcImageHeight), false);
            }
            else {
                endBitmap = Bitmap.createScaledBitmap(tempBitmap, (int) ( heightRatio * srcImageWidth), (int) ( heightRatio * srcImageHeight), false);

            }

        }
        else {
            endBitmap = BitmapFactory.decodeFile(path, options);//返回一个适当大小的bitmap
        }

        return endBitmap;
    }

}
