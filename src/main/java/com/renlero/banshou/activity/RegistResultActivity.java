/*
 * Shows the saved face photo, rotated 270 degrees, in a round image view, and sends the user on to
 * MainActivity when they press the button or back.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistResultActivity extends BaseActivity {

	@BindView(R.id.pager_back)
	LinearLayout pagerBack;
	@BindView(R.id.profile_image)
	CircleImageView profileImage;
	@BindView(R.id.next)
	Button next;
	@BindView(R.id.pager_title)
	TextView pagerTitle;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_result);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// Reads face.jpg, the photo RegisterImageCameraActivity saved at the root of external storage.
		String path = Environment.getExternalStorageDirectory() + "/face.jpg";
		// The back arrow is hidden, but system back is still handled by onBackPressed.
		pagerBack.setVisibility(View.INVISIBLE);
		pagerTitle.setText("面容录入");
		//旋转一下图片
		Bitmap bitmap = adjustPhotoRotation(BitmapFactory.decodeFile(path), 270);
		profileImage.setImageBitmap(bitmap);
	}

	@OnClick(R.id.next)
	public void onViewClicked() {
		turn();
	}

	private void turn() {
		Intent intent = new Intent(RegistResultActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super finishes this screen, turn still opens MainActivity, so back leads to the
		// same place as the button.
		turn();
	}

	/**
	 * Rotates about the bitmap's centre and returns null if there is no photo or memory runs out.
	 */
	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		if (bm == null) {
			return null;
		}

		Matrix m = new Matrix();
		// Pivots on the centre; for example, a 400x300 bitmap rotated 270 degrees comes out as
		// 300x400.
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

		Bitmap rotated = null;
		try {
			rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} catch (OutOfMemoryError ex) {
		}
		return rotated;
	}
}
