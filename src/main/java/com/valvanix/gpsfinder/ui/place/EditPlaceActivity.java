/*
 * Shows an editable form for one place (coordinates, altitude, address, title, notes) and hands
 * loading, saving, deleting and hint dismissal to a presenter resolved from a Koin scope tied to
 * this activity's lifecycle. onCreate binds the layout view by view, picks the altitude unit from
 * stored settings, and asks the presenter to load the place whose id came with the intent.
 * initView, part of the view interface the presenter is given, fills the fields and keeps the
 * Place that the save and delete paths later change. The save button copies the field texts back
 * into that Place, converting altitude to meters, and the options menu turns valid coordinates
 * into map, navigation or street view intents. Settings and the analytics tracker are looked up
 * lazily from the globally started Koin.
 */
package com.valvanix.gpsfinder.ui.place;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import analytics.AnalyticsTracker;

import androidx.viewbinding.ViewBindings;

import app.activity.BaseCoordinatorActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvanix.android.lib.ads.AdViewHelper;
import com.valvanix.android.lib.material.field.FormPanel;
import com.valvanix.android.lib.material.field.TextInputLayoutField;
import com.valvanix.gpsfinder.R;

import databinding.ActivityPlaceEditBinding;
import databinding.AdBannerBinding;

import editplace.DownloadMapsListener;
import editplace.EditPlacePresenter;
import editplace.EditPlaceView;

import app.coords.ActionType;

import app.ui.field.FieldBase;

import app.model.LocationFix;

import logging.Logger;

import logging.LogLevel;

import app.device.MapIntents;

import h9.MathUtilsKt;

import place.room.Place;

import kotlin.Pair;

import commons.AppSettings;


import units.DistanceUnit;

import app.geo.LatitudeValidator;
import app.geo.LongitudeValidator;

import kotlin.jvm.internal.Lambda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import org.koin.android.scope.AndroidScopeComponent;
import org.koin.androidx.scope.ComponentActivityExtKt;
import org.koin.androidx.scope.LifecycleScopeDelegate;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import static org.koin.core.component.KoinScopeComponentKt.getScopeId;
import static org.koin.core.component.KoinScopeComponentKt.getScopeName;

/**
 * Serves as the EditPlaceView the presenter drives, as the click listener for the save button and
 * the hint's OK button, and as the AndroidScopeComponent whose scope holds the presenter.
 */
public final class EditPlaceActivity extends BaseCoordinatorActivity implements EditPlaceView,
                                                                                View.OnClickListener,
                                                                                AndroidScopeComponent {

  public static final Companion Companion;

  /** The property scopeHolder serves, as a Kotlin `val scope by activityScope()` hands it over. */
  private static final KProperty<?> SCOPE_PROPERTY = Reflection.property1(new PropertyReference1Impl(
      EditPlaceActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0));

  static {
    Companion = new Companion(null);
  }

  /**
   * Set to true in the constructor and returned by isLifecycleLoggingEnabled.
   */
  public final boolean backEnabled;

  /**
   * Builds the activity's Koin scope when its value is first read; getScope falls back to it when
   * no scope is attached yet.
   */
  public final LifecycleScopeDelegate scopeHolder;

  /**
   * Resolved on first getValue, which onCreate does while reading the distance unit preference.
   */
  public final Lazy settings;

  public final Lazy tracker;

  /**
   * Synchronized lazy presenter; the first getPresenter call, the log line at the start of
   * onCreate, creates it with this activity as its definition parameter.
   */
  public final Lazy presenter;

  /**
   * Kept from onCreateOptionsMenu, so it stays null until the menu has been created.
   */
  public Menu menu;

  /**
   * Assigned in onCreate once every required view is found; the other methods that read it assume
   * onCreate has already run.
   */
  public ActivityPlaceEditBinding binding;

  /**
   * Null until initView supplies a place, and while it is null the save and delete paths do
   * nothing.
   */
  public Place place;

  /**
   * Unit in which the altitude field is shown and typed; onCreate sets it from the stored
   * preference before any place is loaded.
   */
  public DistanceUnit distanceUnit;

  public EditPlaceActivity() {

    // Koin instance: from the component itself, else the globally started one
    Koin koin;
    if ((Object) this instanceof KoinComponent) {
      koin = ((KoinComponent) (Object) this).getKoin();
    } else {
      koin = GlobalContext.INSTANCE.getOrNull();
      if (koin == null) {
        throw new IllegalStateException("KoinApplication has not been started");
      }
    }
    // The factory names the new scope after this activity's scope id and scope name and passes no
    // source object.
    scopeHolder = new LifecycleScopeDelegate<>(this, koin, k -> k.createScope(getScopeId(this), getScopeName(this), null));
    // Settings and the tracker are looked up in the started Koin, as ComponentCallbacks do. The
    // presenter is instead looked up in the scope from b().
    settings = KoinJavaComponent.inject(AppSettings.class);
    tracker = KoinJavaComponent.inject(AnalyticsTracker.class);
    // scopeHolder must be assigned above this call, because getScope falls back to it; the scope
    // found here is captured once by the presenter's lazy lookup.
    Scope scope = getScope();

    // Passes this activity as the presenter's definition parameter
    final class PresenterParameters extends Lambda implements Function0 {

      @Override
      public Object invoke() {

        // ParametersHolder wraps a mutable list holding only this activity, so the presenter
        // definition receives its view as the single parameter.
        Object[] values = {EditPlaceActivity.this};
        return new ParametersHolder(new ArrayList(Arrays.asList(values)));
      }

      public PresenterParameters() {

        super(0);
      }
    }

    PresenterParameters parameters = new PresenterParameters();
    // SYNCHRONIZED makes concurrent first reads still build just one presenter; the lookup passes
    // no qualifier.
    presenter = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
      () -> scope.get(Reflection.getOrCreateKotlinClass(EditPlacePresenter.class), null, parameters));
    backEnabled = true;
  }

  @Override
  public Scope getScope() {

    // Uses the scope already attached to the activity if any; otherwise reading scopeHolder makes
    // it create one, and the lookup is repeated, throwing with the lifecycle owner in the message
    // if it still finds none.
    Scope scope = ComponentActivityExtKt.getScopeOrNull(this);
    if (scope == null) {
      scopeHolder.getValue(this, SCOPE_PROPERTY);
      scope = ComponentActivityExtKt.getScopeOrNull(this);
      if (scope == null) {
        throw new IllegalStateException("can't get Scope for " + scopeHolder.getLifecycleOwner());
      }
    }
    return scope;
  }

  @Override
  public void initView(Place place) {

    Logger.debug("EditPlaceActivity", "initView, place: " + place);
    this.place = place;
    // Coordinates are shown unrounded through String.valueOf, so a latitude of 47.5 appears as
    // "47.5".
    binding.txtLatitude.setValue(String.valueOf(place.latitude));
    binding.txtLongitude.setValue(String.valueOf(place.longitude));
    double altitude = place.altitude;
    FieldBase altitudeField;
    String altitudeText;
    // An altitude of exactly 0.0 leaves the field empty, so a stored zero and a missing altitude
    // look the same; any other value goes through DistanceUnit.convert into distanceUnit and is
    // rounded to 3 decimals, so a converted 328.08398 shows as 328.084.
    if (altitude != 0.0) {
      altitudeField = binding.txtAltitude;
      altitudeText = String.valueOf(MathUtilsKt.roundTo(DistanceUnit.convert(distanceUnit, altitude), 3));
    } else {
      altitudeField = binding.txtAltitude;
      altitudeText = "";
    }
    altitudeField.setValue(altitudeText);
    binding.txtAddress.setValue(place.address);
    binding.txtTitle.setValue(place.title);
    binding.txtNotes.setValue(place.notes);
    FormPanel formPanel = binding.formPanel;
    // isInEditMode is true only inside the layout editor, so the log line appears at run time
    // while the clearing below runs in both cases.
    if (!formPanel.isInEditMode()) {
      Logger.debug("FormPanel", "clearValidation");
    }
    // Every field of the panel loses its validation state, so freshly filled values show no
    // leftover errors.
    for (FieldBase field : formPanel.fields) {
      field.clearValidation();
    }
  }

  public final double[] getLatLng() {

    double[] latLng = null;
    // Both fields are validated before either is checked, so each one shows its own error; their
    // validity comes from the validators added in onCreate.
    binding.txtLatitude.validate();
    binding.txtLongitude.validate();
    if (binding.txtLatitude.isValid() && binding.txtLongitude.isValid()) {
      try {
        double[] parsed = new double[2];
        String latitude = (String) binding.txtLatitude.getValue();
        // A null text reads as 0.0, while text that does not parse throws and is caught below,
        // leaving the result null.
        parsed[0] = latitude == null ? 0.0 : Double.parseDouble(latitude);
        String longitude = (String) binding.txtLongitude.getValue();
        parsed[1] = longitude != null ? Double.parseDouble(longitude) : 0.0;
        latLng = parsed;
      } catch (Throwable e) {
        Logger.log(LogLevel.WARN,
                   "EditPlaceActivity",
                   "Error while parsing [lat,long]",
                   e);
      }
      // Returns [latitude, longitude], or null when either field is invalid or parsing failed; the
      // menu actions treat null as invalid input.
      return latLng;
    }
    return null;
  }

  public final void openMapIntent(Uri uri) {

    Logger.debug("EditPlaceActivity", "maybeThrowIntent: " + uri);
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    // The intent is limited to the single package named here; when nothing in it can handle the
    // URI, a snackbar offers a download action through DownloadMapsListener instead.
    intent.setPackage("com.google.android.apps.maps");
    // Without a package manager the method does nothing, neither starting the intent nor showing
    // the snackbar.
    if (getPackageManager() != null) {
      if (intent.resolveActivity(getPackageManager()) != null) {
        startActivity(intent);
      } else {
        DownloadMapsListener listener = new DownloadMapsListener(this);
        String message = getString(R.string.info_no_activity_to_handle_intent);
        showSnackbar(message, getString(R.string.download), listener);
      }
    }
  }

  @Override
  public void onClick(View view) {

    if (view != null) {
      int id = view.getId();
      // The hint's OK button dismisses the tags hint through the presenter, the fab saves, and any
      // other id or a null view is ignored.
      if (id != R.id.btnUseTagsHintOk) {
        if (id == R.id.fab) {
          Logger.debug("EditPlaceActivity", "saveModel");
          // validateFields runs before allFieldsValid so every field's error is shown, and a
          // single invalid field blocks the save with one snackbar.
          binding.formPanel.validateFields();
          if (binding.formPanel.allFieldsValid()) {
            Place current = place;
            if (current != null) {
              String latitude = (String) binding.txtLatitude.getValue();
              double altitude = 0.0;
              // Coordinates are parsed again from the field texts; a null text is stored as 0.0.
              current.latitude = latitude == null ? 0.0 : Double.parseDouble(latitude);
              String longitude = (String) binding.txtLongitude.getValue();
              current.longitude = longitude == null ? 0.0 : Double.parseDouble(longitude);
              String altitudeText = (String) binding.txtAltitude.getValue();
              // An empty or non-numeric altitude stores 0.0, which initView will show as an empty
              // field the next time.
              if (MathUtilsKt.isNumeric(altitudeText == null ? "" : altitudeText)) {
                DistanceUnit unit = distanceUnit;
                String altitudeValue = (String) binding.txtAltitude.getValue();
                if (altitudeValue != null) {
                  // The number is taken in the selected unit; with a meters factor of 0.3048, for
                  // example, an entry of 1000 is stored as 304.8.
                  altitude = Double.parseDouble(altitudeValue);
                }
                // Entered altitude is in the selected unit, stored value is converted back
                if (unit != DistanceUnit.METERS) {
                  altitude *= DistanceUnit.toMetersFactor(unit);
                }
              }
              current.altitude = altitude;
              String title = (String) binding.txtTitle.getValue();
              // Null texts become empty strings, so title, address and notes are stored as empty
              // strings instead of null.
              current.title = title == null ? "" : title;
              String address = (String) binding.txtAddress.getValue();
              current.address = address == null ? "" : address;
              String notes = (String) binding.txtNotes.getValue();
              current.notes = notes != null ? notes : "";
              // The same Place object received in initView is changed field by field and handed to
              // savePlace.
              getPresenter().savePlace(current);
            }
          } else {
            String text = getString(R.string.validation_invalid_value);
            showSnackbar(text, null, null);
          }
        }
      } else {
        getPresenter().dismissTagsHint();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Building this log line calls getPresenter, so the presenter is created here, before the
    // layout is bound.
    Logger.info(this.getTAG(),
                "onCreate, presenter: " + this.getPresenter());

    // Bind the layout's views by id; a missing one is reported by its resource name
    View view = getLayoutInflater().inflate(R.layout.activity_place_edit, null, false);
    // missingId is moved to each next id before that view is looked up, so the exception at the
    // end names the first view that was not found; the coordinator layout's id is only set on its
    // failure branch.
    int missingId = R.id.adView;
    View adViewRoot = ViewBindings.findChildViewById(view, R.id.adView);
    if (adViewRoot != null) {
      AdView adView = (AdView) adViewRoot;
      // The banner binding gets the AdView both as its root and as its ad view.
      AdBannerBinding adBanner = new AdBannerBinding(adView, adView);
      missingId = R.id.btnUseTagsHintOk;
      MaterialButton btnUseTagsHintOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnUseTagsHintOk);
      if (btnUseTagsHintOk != null) {
        missingId = R.id.cardUseTagsHint;
        MaterialCardView cardUseTagsHint = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cardUseTagsHint);
        if (cardUseTagsHint != null) {
          CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.coordinatorLayout);
          if (coordinatorLayout != null) {
            missingId = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
            if (fab != null) {
              missingId = R.id.formPanel;
              FormPanel formPanel = (FormPanel) ViewBindings.findChildViewById(view, R.id.formPanel);
              if (formPanel != null) {
                missingId = R.id.txtAddress;
                TextInputLayoutField txtAddress = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtAddress);
                if (txtAddress != null) {
                  missingId = R.id.txtAltitude;
                  TextInputLayoutField txtAltitude = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtAltitude);
                  if (txtAltitude != null) {
                    missingId = R.id.txtLatitude;
                    TextInputLayoutField txtLatitude = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtLatitude);
                    if (txtLatitude != null) {
                      missingId = R.id.txtLongitude;
                      TextInputLayoutField txtLongitude = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtLongitude);
                      if (txtLongitude != null) {
                        missingId = R.id.txtNotes;
                        TextInputLayoutField txtNotes = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtNotes);
                        if (txtNotes != null) {
                          missingId = R.id.txtTitle;
                          TextInputLayoutField txtTitle = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.txtTitle);
                          if (txtTitle != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            binding = new ActivityPlaceEditBinding(root, adBanner, btnUseTagsHintOk,
                                                                   cardUseTagsHint, coordinatorLayout, fab,
                                                                   formPanel, txtAddress, txtAltitude,
                                                                   txtLatitude, txtLongitude, txtNotes,
                                                                   txtTitle);
                            this.setContentView(root);
                            coordinatorViewId = R.id.coordinatorLayout;

                            // These validators decide isValid for the coordinate fields, which
                            // both getLatLng and the save path rely on.
                            binding.txtLatitude.validators.add(LatitudeValidator.INSTANCE);
                            binding.txtLongitude.validators.add(LongitudeValidator.INSTANCE);
                            // distanceUnit first takes the default unit, whose preference value
                            // also serves as the fallback string; the value stored under
                            // pref_key_distance_unit then chooses the final unit.
                            DistanceUnit.Companion unitPreferences = DistanceUnit.Companion;
                            this.distanceUnit = unitPreferences.getDistanceUnit();
                            String key = ((AppSettings) this.settings.getValue())
                                             .getStorage()
                                             .getString(this.getString(R.string.pref_key_distance_unit),
                                                        String.valueOf(DistanceUnit.prefValue(
                                                            unitPreferences.getDistanceUnit())));
                            this.distanceUnit = unitPreferences.getDistanceUnit(key);

                            // The altitude field's unit label is the unit symbol in square
                            // brackets.
                            binding.txtAltitude.setUnit("[" + DistanceUnit.symbol(distanceUnit) + "]");

                            final Serializable last_location = this.getIntent()
                                                                   .getSerializableExtra("last_location");
                            // A last_location extra of another type is only logged and is not
                            // passed to the presenter.
                            if (last_location != null) {
                              Logger.info(this.getTAG(),
                                          "Loaded entity: " + last_location);

                              if (last_location instanceof LocationFix) {
                                this.getPresenter().setLastLocation((LocationFix) last_location);
                              } else {
                                Logger.warn(this.getTAG(),
                                            "Extra last_location is set, but not instanceOf LastLocation");
                              }
                            }

                            final int placeId = this.getIntent()
                                                    .getIntExtra("placeId",
                                                                 -1);
                            // A missing placeId reads as -1, so no place is loaded for it, nor for
                            // 0 or any negative id, and place stays null until initView is called.
                            if (placeId > 0) {
                              this.getPresenter().loadPlace(placeId);
                            }

                            // Ads are attached only when billing reports no purchase.
                            if (!((AppSettings) this.settings.getValue()).billing().isPurchased()) {
                              AdViewHelper.attachAdView(this,
                                                        R.id.adView,
                                                        2);
                            }

                            if (this.getPresenter().shouldShowTagsHint()) {
                              // 0 is View.VISIBLE, so the hint card appears when the presenter
                              // asks for it.
                              binding.cardUseTagsHint.setVisibility(0);
                            }

                            // Both buttons share onClick, which tells them apart by view id.
                            binding.fab.setOnClickListener(this);
                            binding.btnUseTagsHintOk.setOnClickListener(this);
                            return;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          } else {
            missingId = R.id.coordinatorLayout;
          }
        }
      }
    }
    // Reached whenever a required view is missing; getResourceName turns the first missing id into
    // its full resource name for the message.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Each map action validates the coordinates, builds a URI from them with MapIntents, opens it
    // and tracks an analytics event under place_details; invalid input shows a validation error
    // instead.
    double[] params = (double[]) null;
    LogLevel level = LogLevel.WARN;
    switch (item.getItemId()) {
      case R.id.action_directions:
        Logger.debug("EditPlaceActivity",
                     "actionDirectionsAP");
        try {
          params = this.getLatLng();
          if (params != null) {
            Uri uri;
            String uriString = MapIntents.navigationUri(
                params);
            Logger.info("EditPlaceActivity",
                        "maybe throw intent: " + uriString);
            uri = Uri.parse(uriString);
            this.openMapIntent(uri);
            this.getTracker()
                .trackEvent(ActionType.ACTION,
                            new Pair<>("item_category",
                                      "place_details"),
                            new Pair<>("item_name",
                                      "directions"));
          }

          else {
            showValidationError(R.string.validation_invalid_value);
          }

          break;
        } catch (Throwable e) {
          // Any failure inside the action is logged at WARN and not rethrown, and the method goes
          // on to the base class.
          Logger.log(level,
                     "EditPlaceActivity",
                     "Unknown error during directions action",
                     e);
        }

        break;
      case R.id.action_map:
        Logger.debug("EditPlaceActivity",
                     "actionMapAP");
        try {
          params = this.getLatLng();
          if (params != null) {
            Uri uri;
            String uriString = MapIntents.geoUri(
                params);
            Logger.info("EditPlaceActivity",
                        "maybe throw intent: " + uriString);
            uri = Uri.parse(uriString);
            this.openMapIntent(uri);
            this.getTracker()
                .trackEvent(ActionType.ACTION,
                            new Pair<>("item_category",
                                      "place_details"),
                            new Pair<>("item_name",
                                      "map"));

          }

          else {
            showValidationError(R.string.validation_invalid_value);
          }
          break;
        } catch (Throwable e) {
          Logger.log(level,
                     "EditPlaceActivity",
                     "Unknown error during showOnMap action",
                     e);
        }

        break;
      case R.id.action_street_view:
        Logger.debug("EditPlaceActivity",
                     "actionStreetViewAP");
        try {
          params = this.getLatLng();
          if (params  != null) {
            final String uriString = MapIntents.streetViewUri(
                params);
            final Uri uri = Uri.parse(uriString);
            this.openMapIntent(uri);

            this.getTracker()
                .trackEvent(ActionType.ACTION,
                            new Pair<>("item_category",
                                      "place_details"),
                            new Pair<>("item_name",
                                      "street_view"));
          }

          else {
            showValidationError(R.string.validation_invalid_value);
          }
          break;
        } catch (Throwable e) {
          Logger.log(level,
                     "EditPlaceActivity",
                     "Unknown error during streetView action",
                     e);
        }
        break;
      case R.id.action_delete:
        Logger.debug("EditPlaceActivity",
                     "actionDeleteAP");
        // Delete is skipped while no place is loaded; every branch, handled or not, ends with the
        // base class's result.
        Place current = this.place;
        if (current != null) {
          this.getPresenter()
              .deletePlace(current);
        }

        return super.onOptionsItemSelected(item);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void hideUseTagsHint() {

    // 8 is View.GONE, so the hidden card also gives up its space in the layout.
    binding.cardUseTagsHint.setVisibility(8);
  }

  @Override
  public boolean isLifecycleLoggingEnabled() {

    // backEnabled is always true, so this always returns true.
    return backEnabled;
  }

  @Override
  public String getTAG() {

    return "EditPlaceActivity";
  }

  @Override
  public void handleMenuItem(MenuItem item, int id) {
  }

  @Override
  public void finishWithResult(int uriRes) {

    Intent intent = new Intent();
    intent.setData(Uri.parse(getString(uriRes)));
    // -1 is Activity.RESULT_OK; the result's data is the text of the string resource uriRes parsed
    // as a URI.
    setResult(-1, intent);
    finish();
  }

  /**
   * Shows the text of messageId in the error-style snackbar.
   */
  @Override
  public void showError(int messageId) {

    showSnackbar(messageId);
  }

  public final AnalyticsTracker getTracker() {

    return (AnalyticsTracker) tracker.getValue();
  }

  public final EditPlacePresenter getPresenter() {

    return (EditPlacePresenter) presenter.getValue();
  }

  @Override
  public void onBackPressed() {

    // 0 is Activity.RESULT_CANCELED, so leaving with back reports a cancelled edit before the base
    // class handles it.
    setResult(0);
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    this.getMenuInflater()
        .inflate(R.menu.place_edit,
                 menu);
    // The delete item is hidden while the presenter reports a new place, so only an existing place
    // can be deleted.
    MenuItem item = menu == null ? null : menu.findItem(R.id.action_delete);
    if (item != null) {
      item.setVisible(!this.getPresenter().isNewPlace());
    }
    this.menu = menu;

    return true;
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void onPause() {

    super.onPause();
  }

  @Override
  public void onResume() {

    super.onResume();
    // The screen view is tracked on every resume, including after returning from another app.
    getTracker().trackScreen("edit_place", "EditPlaceActivity");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    // The form panel is asked to save its state before the base class writes outState.
    binding.formPanel.onSaveInstanceState();
    super.onSaveInstanceState(outState);
  }

  @Override
  public CoroutineScope getCoroutineScope() {

    // The lifecycle scope is cancelled when the activity is destroyed, so coroutines launched in
    // it end with the screen.
    return LifecycleOwnerKt.getLifecycleScope(this);
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
