/*
 * Lets the user pick several images from the device and returns their file paths. onCreate sets up
 * the shared ImageLoader, a GalleryAdapter in multiple-pick mode, and a grid where each tap
 * toggles a selection. It then fills the adapter from the MediaStore query in getGalleryPhotos.
 * Done collects the ticked items and finishes with RESULT_OK, putting the paths in the String
 * array extra "all_path".
 */
package com.dralarex.photouploader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldalio.shyam.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of the device's images; the user ticks several and Done returns their paths in "all_path".
 */
public class CustomGalleryActivity extends Activity {

	GridView gridGallery;
	GalleryAdapter adapter;
	Button btnGalleryOk;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured only on first use and later
		// screens reuse that setup.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		gridGallery = (GridView) findViewById(R.id.gridGallery);
		adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		adapter.setMultiplePick(true);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped view is passed so the adapter can update that cell's marker without
				// redrawing the grid.
				adapter.changeSelection(view, position);
			}
		});

		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<CustomGallery> selected = adapter.getSelected();
				// Paths keep adapter order, newest first. With nothing ticked, Done still returns
				// RESULT_OK with an empty array.
				String[] allPath = new String[selected.size()];
				for (int i = 0; i < allPath.length; i++) {
					allPath[i] = selected.get(i).sdcardPath;
				}
				Intent data = new Intent().putExtra("all_path", allPath);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		// The adapter is filled last, after the listeners are set. The query runs here, on the
		// main thread.
		adapter.addAll(getGalleryPhotos());
	}

	private ArrayList<CustomGallery> getGalleryPhotos() {
		ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();
		final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// Only the path and id columns are requested, ordered by _ID ascending.
		Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media._ID);
		// A null cursor gives an empty list, and so an empty grid.
		if (imagecursor == null)
			return galleryList;
		try {
			// The column index is looked up once before the loop. Only DATA is read per row; _ID
			// serves just for the sort order.
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (imagecursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				item.sdcardPath = imagecursor.getString(dataColumnIndex);
				galleryList.add(item);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			imagecursor.close();
		}
		// The query is sorted oldest first; show the newest first
		Collections.reverse(galleryList);
		return galleryList;
	}
}
