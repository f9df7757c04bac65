/*
 * Lets the user edit a profile passed in as JSON (first and last name, a one-time birth date and
 * an avatar photo) and returns the edited profile as JSON in the host activity's result. The
 * avatar flow starts from a choice dialog and goes through the camera, the gallery or a launcher
 * field. The image then reaches onActivityResult, which sends it to a square crop and shows the
 * cropped file. Saving reads the name fields and uploads a newly cropped photo first when its file
 * exists. It writes the resulting image id into the profile, sends the profile update, and then
 * either finishes the activity or shows an error. The state shared across these steps is the
 * profile object, the pending camera file path (kept across recreation) and the cropped photo Uri.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BirthdayPickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ImageFileUtils;
import com.mirotra.customer.core.common.utils.UriUtils;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import profileresponses.AvatarUploadResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import api.ApiHelper;

import h.c_2;
import h.g_2;

import i.e_2;

import zm.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Its arguments come from newInstance, and the "profile" key set there is read back in onCreate.
 */
public class EditProfileFragment extends BaseFragment {
    private static final String TAG = "EditProfileFragment";
    /**
     * Null when no profile argument was given: the fields then stay empty, the avatar is not
     * clickable and saveProfile does nothing. Otherwise the date, photo and save handlers change
     * it in place.
     */
    private ProfileDto profile;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText birthDateEdit;
    private ImageView avatarView;
    private ViewStateSwitcher loadingHelper;
    /**
     * A "file:" Uri string for the file the camera writes into. It is set in launchCamera before
     * the capture starts, cleared once the capture result is read, and saved in
     * onSaveInstanceState so it survives recreation of the fragment.
     */
    private String pendingPhotoPath;
    /**
     * Uri of the latest cropped image that has not been uploaded yet; when it is non-null,
     * saveProfile uploads it before the profile update, and clearPhoto resets it.
     */
    private Uri selectedPhotoUri;
    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created; each result it delivers is passed to logSelectedUri.
     */
    c_2 photoPickerLauncher = registerForActivityResult(new e_2(), EditProfileFragment::logSelectedUri);

    /**
     * The tag doubles as the screen name.
     */
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing argument bundle or a missing "profile" key both leave profile null.
            String profileJson = args.getString("profile", null);
            if (profileJson != null) {
                profile = JsonUtils.fromJson(profileJson, ProfileDto.class);
            }
        }
        Analytics.trackScreen("mirotra.customer.profile.edit");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a capture result that
        // arrives after recreation can still find its file.
        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = Objects.requireNonNull(getHostActivity());
        // Inflated without a parent because the view is handed to the host activity's
        // addToolbarButton instead of being attached to this fragment's layout.
        @SuppressLint("InflateParams") ImageView toolbarButtonView = (ImageView) LayoutInflater
                .from(activity)
                .inflate(R.layout.common_ui_submit_button, null);
        // The toolbar check button and the save button below both lead to saveProfile.
        toolbarButtonView.setOnClickListener(this::onToolbarSaveClicked);
        ImageView toolbarImage = toolbarButtonView.findViewById(R.id.submit);
        toolbarImage.setImageDrawable(
                DrawableHelper.tintResource(R.drawable.ic_checkmark_big, R.color.background_secondary));
        activity.addToolbarButton(toolbarButtonView);

        Button saveButton = view.findViewById(R.id.profile_save);
        saveButton.setOnClickListener(this::onSaveButtonClicked);
        avatarView = view.findViewById(R.id.profile_avatarHolder);
        firstNameEdit = view.findViewById(R.id.first_name_edit);
        lastNameEdit = view.findViewById(R.id.last_name_edit);
        birthDateEdit = view.findViewById(R.id.birthday_edit);
        loadingHelper = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        // Without a profile, every field is left blank and no click or focus handlers are
        // attached.
        if (profile != null) {
            avatarView.setOnClickListener(this::onAvatarClicked);
            firstNameEdit.setText(profile.firstName);
            lastNameEdit.setText(profile.lastName);
            // A birth date that is already set is shown and locked; only an empty one becomes
            // editable, and then through the picker rather than the keyboard.
            if (profile.birthDate != null) {
                birthDateEdit.setText(DateFormatter.formatDate(profile.birthDate));
                birthDateEdit.setEnabled(false);
            } else {
                Drawable d = DrawableHelper.tintResource(R.drawable.ic_arrow_spinner, R.color.background_secondary);
                birthDateEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                // Removing the key listener stops typing while the field can still take focus, and
                // gaining focus is what opens the picker.
                birthDateEdit.setKeyListener(null);
                birthDateEdit.setOnFocusChangeListener(this::onBirthDateFocusChanged);
            }
            Drawable placeholder = DrawableHelper.tintResource(R.drawable.ic_user_avatar, R.color.background_secondary);
            // A stored image id is loaded into the avatar with the tinted user icon as
            // placeholder; with no image or no id, the icon alone is shown.
            if (profile.image != null && profile.image.imageId != null) {
                ImageLoader.load(profile.image.imageId, 256, true)
                        .placeholder(placeholder)
                        .into(avatarView);
            } else {
                avatarView.setImageDrawable(placeholder);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted storage request opens the gallery, and a denied one does nothing. Request code
        // 201 is the camera permission asked for in launchCamera: a single grant restarts the
        // camera flow, and anything else builds an error dialog.
        if (requestCode == AppConstants.STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NavigationHelper.openGallery(requireActivity());
        } else if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera(requireActivity());
            } else {
                DialogHelper
                        .createErrorDialog(requireActivity(),
                                getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    private void onToolbarSaveClicked(View v) {
        saveProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, as is any result that arrives once the fragment
        // has no activity.
        if (resultCode == Activity.RESULT_OK && getActivity() != null) {
            boolean photoPickerAvailable = Build.VERSION.SDK_INT >= 33 && e_2.f(requireContext());
            // with the system photo picker, any other positive request code is treated as a picked image
            if (requestCode > 0 && photoPickerAvailable && requestCode != AppConstants.CROP_IMAGE_REQUEST_CODE
                    || requestCode == AppConstants.PICK_IMAGE_REQUEST_CODE
                    || requestCode == AppConstants.TAKE_PHOTO_REQUEST_CODE) {
                // For a camera result the image is read from the file passed as EXTRA_OUTPUT in
                // launchCamera; all other image results take their Uri from the returned intent.
                Uri sourceUri = null;
                if (requestCode == AppConstants.TAKE_PHOTO_REQUEST_CODE) {
                    // An empty path leaves no file to crop, so the user gets an error toast and
                    // the case is logged.
                    if (TextUtils.isEmpty(pendingPhotoPath)) {
                        ToastUtils.showLongToast(getActivity(), R.string.error);
                        Logger.logException(new RuntimeException(" pendingPhotoPath is empty"));
                        return;
                    }
                    sourceUri = Uri.parse(pendingPhotoPath);
                    // Cleared once consumed, so onSaveInstanceState stops storing it.
                    pendingPhotoPath = null;
                } else
                    sourceUri = data.getData();
                // The crop writes into a fresh file; a null file or a null source Uri ends the
                // flow with an error dialog.
                File resultImageFile = ImageFileUtils.createImageFile();
                if (resultImageFile == null || sourceUri == null) {
                    showDialog(DialogHelper.createErrorDialog2(this,
                            getString(R.string.error)));
                } else {
                    Uri destinationUri = Uri.fromFile(resultImageFile);
                    // Crop settings are JPEG at quality 90, hidden bottom controls, a fixed 1:1
                    // ratio and output no larger than 1024 by 1024. A 3000 by 2000 photo is
                    // therefore cut to a square and comes back at most 1024 by 1024.
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(90);
                    @SuppressLint("RestrictedApi")
                    Intent intentCrop = UCrop.of(sourceUri, destinationUri)
                            .withOptions(options)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(1024, 1024)
                            .getIntent(getActivity());
                    // Its result is matched by the CROP_IMAGE_REQUEST_CODE branch below.
                    getActivity().startActivityForResult(intentCrop, AppConstants.CROP_IMAGE_REQUEST_CODE);
                }
            } else if (requestCode == AppConstants.CROP_IMAGE_REQUEST_CODE) {
                // The cropped file replaces any server image: profile.image is cleared so that the
                // upload in saveProfile decides the new image id. The bitmap is decoded from the
                // local path for an immediate preview, and a missing output Uri falls back to the
                // placeholder.
                selectedPhotoUri = UCrop.getOutput(data);
                profile.image = null;
                if (selectedPhotoUri != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedPhotoUri.getPath(), options);
                    avatarView.setImageBitmap(bitmap);
                } else {
                    Drawable placeholder = DrawableHelper.tintResource(R.drawable.ic_user_avatar, R.color.background_secondary);
                    avatarView.setImageDrawable(placeholder);
                }
            }
        }
    }

    private void onAvatarClicked(View v) {
        showPhotoOptions();
    }

    private void onBirthDateClicked(View v) {
        // Parses the text currently shown so the picker opens on that value.
        showDatePicker(DateFormatter.parseDate(birthDateEdit.getText().toString(), true));
    }

    private void onBirthDateFocusChanged(View v, boolean hasFocus) {
        // Focus opens the picker at once, because the tap that gives the field focus does not also
        // arrive as a click.
        if (hasFocus) {
            showDatePicker(DateFormatter.parseDate(birthDateEdit.getText().toString(), true));
            // reopen the picker on taps while the field keeps the focus
            v.setOnClickListener(this::onBirthDateClicked);
        } else {
            // Losing focus drops the click listener, so the next tap that refocuses the field
            // opens the picker only through the focus path, not twice.
            v.setOnClickListener(null);
        }
    }

    private void onSaveButtonClicked(View v) {
        saveProfile();
    }

    /**
     * The calendar is the UTC one built in showDatePicker, so only year, month and day change and
     * the time of day stays as it was. For example, picking 5 March keeps the clock time from when
     * the picker opened.
     */
    private void onDateSet(Calendar calendar, DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        setBirthDate(calendar.getTime());
    }

    private void onTakePhotoChosen(FragmentActivity activity, DialogInterface dialog) {
        launchCamera(activity);
    }

    private void onChoosePhotoChosen(FragmentActivity activity, DialogInterface dialog) {
        requestStoragePermissionOrPick(activity);
    }

    private void onRemovePhotoChosen(DialogInterface dialog) {
        clearPhoto();
    }

    /**
     * Sends the current profile object, which by this point holds the image chosen in saveProfile.
     */
    private f_2 uploadProfile(String imageId) {
        ProfileDto lastProfile = profile;
        return Application.getComponent().profileRepository().updateProfile(lastProfile);
    }

    /**
     * Extracts the image id from the upload response for the next step of saveProfile.
     */
    private static String onImageUploadSuccess(AvatarUploadResponse ir) {
        return ir.result.imageId;
    }

    private void setImageFromId(String imageId) {
        // A null or empty id clears the image instead of storing an ImageDto with an empty id.
        profile.image = TextUtils.isEmpty(imageId)
                ? null
                : new ImageDto(imageId);
    }

    private void onSaveError(Throwable t) {
        // Returns the form from the loading state so the user can edit and save again.
        loadingHelper.showContent();
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    /**
     * Returns the saved profile as JSON under the same "profile" key that newInstance uses, with
     * RESULT_OK, then closes the activity; if the fragment is already detached, nothing happens.
     */
    private void finishWithProfile(ProfileDto p) {
        Activity a = getActivity();
        if (a != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("profile", JsonUtils.toJson(p));
            a.setResult(Activity.RESULT_OK, resultIntent);
            a.finish();
        }
    }

    /**
     * Skipped once the view is gone, since the field can no longer be written.
     */
    private void setBirthDate(Date d) {
        if (!isViewAttached()) {
            return;
        }
        // The profile keeps the picked date unchanged; only the displayed copy has its year
        // replaced by 1904 in UTC. A null date clears profile.birthDate but leaves the text as it
        // was.
        profile.birthDate = d;
        if (d != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(d);
            calendar.set(Calendar.YEAR, 1904);
            d = calendar.getTime();
            birthDateEdit.setText(DateFormatter.formatDate(d));
        }
    }

    private void showPhotoOptions() {
        @Nullable FragmentActivity activity = getActivity();
        if (activity == null) return;
        List<SelectableItem> imageOptions = new ArrayList<>();
        // Remove is offered only when there is a server image id or a cropped photo waiting, and
        // take photo only when some app handles image capture. Choose photo is always added, so
        // the list is never empty.
        if ((profile.image != null && !TextUtils.isEmpty(profile.image.imageId)) || selectedPhotoUri != null) {
            imageOptions.add(new SelectableItem(
                    getString(R.string.all_button_remove),
                    d -> onRemovePhotoChosen((DialogInterface) d)));
        }
        Intent cameraIntent = createCameraIntent(activity);
        if (cameraIntent != null) {
            imageOptions.add(new SelectableItem(
                    getString(R.string.all_button_takePhoto),
                    dialog -> onTakePhotoChosen(activity, (DialogInterface) dialog)));
        }
        imageOptions.add(new SelectableItem(
                getString(R.string.all_button_choosePhoto),
                dialog -> onChoosePhotoChosen(activity, (DialogInterface) dialog)));
        showDialog(DialogHelper.createSelectItemDialog(imageOptions, activity));
    }

    private void launchCamera(FragmentActivity activity) {
        Intent intent = createCameraIntent(activity);
        if (intent == null) {
            showDialog(DialogHelper.createErrorDialog2(this, getString(R.string.camera_not_found)));
        } else {
            // The camera permission is checked against the application context and requested
            // through the application's current activity with code 201, which
            // onRequestPermissionsResult matches in order to rerun this method.
            int c = ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(),
                    Manifest.permission.CAMERA);
            if (c == PackageManager.PERMISSION_GRANTED) {
                File image = ImageFileUtils.createImageFile();
                if (image != null) {
                    // The path is stored as a "file:" Uri string for the crop step, while the
                    // camera app gets a FileProvider Uri for the same file under the app's
                    // provider authority.
                    pendingPhotoPath = "file:" + image.getAbsolutePath();
                    Uri uriForFile = FileProvider.getUriForFile(activity,
                            "com.yumasoft.ypos.sushiwhite.customer.provider",
                            image);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    activity.startActivityForResult(intent, AppConstants.TAKE_PHOTO_REQUEST_CODE);
                } else {
                    showDialog(DialogHelper.createErrorDialog2(this, getString(R.string.unexpected_error_occurred)));
                }
            } else {
                ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        201);
            }
        }
    }

    private void showDatePicker(Date initial) {
        // Built in UTC like the calendar in setBirthDate; with no initial date the picker starts
        // on today's month and day. The year passed to the dialog is 1904 whatever the initial
        // date's year is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (initial != null) {
            calendar.setTime(initial);
        }
        BirthdayPickerDialog datePickerDialog = new BirthdayPickerDialog(
                ApiManager.createResourceContextWrapper(requireContext()),
                (datePicker, year, month, dayOfMonth) -> onDateSet(calendar, datePicker, year, month, dayOfMonth),
                1904,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                true);
        datePickerDialog.setTitle("");
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        showDialog(datePickerDialog);
        datePickerDialog.show();
    }

    private void clearPhoto() {
        // Clears both the stored image and any pending crop, so saveProfile then sends the profile
        // without an image and uploads nothing.
        profile.image = null;
        selectedPhotoUri = null;
        Drawable placeholder = DrawableHelper.tintResource(R.drawable.ic_user_avatar, R.color.background_secondary);
        avatarView.setImageDrawable(placeholder);
    }

    private void saveProfile() {
        // Returns early while a save is already showing its loading state, or when there is no
        // profile to save.
        if (loadingHelper.isLoading() || profile == null) {
            return;
        }
        loadingHelper.showLoading();
        profile.firstName = firstNameEdit.getText().toString();
        profile.lastName = lastNameEdit.getText().toString();
        // The chain starts from the current image id, or null when there is none; only a cropped
        // photo that exists on disk replaces it with an upload.
        f_2 source = f_2.m(profile.image != null
                ? profile.image.imageId
                : null);
        if (selectedPhotoUri != null) {
            // If the cropped file is missing, the upload is skipped and the current image id is
            // used, which is already null after a crop.
            File file = new File(UriUtils.getPath(getActivity(), selectedPhotoUri));
            if (file.exists()) {
                // The upload response passes through onImageUploadSuccess to get its id, then
                // through setImageFromId to store that id on the profile.
                source = Application.getComponent().imageRepository().uploadImage(file)
                        .o(response -> onImageUploadSuccess((AvatarUploadResponse) response))
                        .h(imageId -> setImageFromId((String) imageId));
            }
        }
        // The lambdas here route the image id into uploadProfile, the returned profile into
        // finishWithProfile and any error into onSaveError.
        source.k(imageId -> uploadProfile((String) imageId))
                .v(result -> finishWithProfile((ProfileDto) result),
                        error -> onSaveError((Throwable) error));
    }

    @Nullable
    private Intent createCameraIntent(Context ctx) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns the intent only when some installed activity can handle image capture; a null
        // result hides the camera option and makes launchCamera show an error.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) return intent;
        return null;
    }

    private void requestStoragePermissionOrPick(FragmentActivity activity) {
        // On API 33 and above, when the check on the context passes, the launcher field is used
        // with no permission request. Otherwise READ_EXTERNAL_STORAGE is requested first, and
        // onRequestPermissionsResult answers a grant by opening the gallery.
        if (Build.VERSION.SDK_INT >= 33 && e_2.f(requireContext())) {
            photoPickerLauncher.a(new g_2.a_2()
                    .b(e_2.b_2.a)
                    .a());
        } else {
            int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        AppConstants.STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                NavigationHelper.openGallery(activity);
            }
        }
    }

    /**
     * Logs the Uri of the media item selected by the user.
     *
     * @param uri The Uri of the selected item. If null, it logs a message indicating no item was selected.
     */
    private static void logSelectedUri(@Nullable Uri uri) {
        if (uri != null) {
            Logger.debug("PhotoPicker", "Selected URI: " + uri);
        } else {
            Logger.debug("PhotoPicker", "No media selected");
        }
    }

    /**
     * Creates a new instance of EditProfileFragment with the given profile data.
     *
     * @param profile a JSON string representing the profile data.
     * @return A new instance of EditProfileFragment.
     */
    public static EditProfileFragment newInstance(String profile) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        // The layout id is passed as an argument next to the profile JSON.
        args.putInt("layoutIdArg", R.layout.profile_f_edit);
        args.putString("profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty path is written, matching the restore in onActivityCreated.
        if (!TextUtils.isEmpty(pendingPhotoPath)) {
            outState.putString("pending_photo_path", pendingPhotoPath);
        }
        super.onSaveInstanceState(outState);
    }
}
