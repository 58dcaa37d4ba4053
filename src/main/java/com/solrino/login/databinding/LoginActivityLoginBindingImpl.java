/*
 * Binds the login screen's views to a LoginViewModel in both directions. Six LiveData values on
 * the view model each own one bit in mDirtyFlags, and two more bits stand for a new view model and
 * for the first bind. onFieldChange and setViewModel set bits and request a rebind.
 * executeBindings then takes and clears the bits, re-reads only the affected values and writes
 * them into their views. Text watchers installed on the first bind copy typed text back into four
 * of those LiveData values, and six click listeners all route through onItemClick to view model
 * actions.
 */
package com.solrino.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewBindingAdapters;
import app.notify.BR;
import app.me.listener.PositionClickListener;

import com.solrino.login.R;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.lib_base.bus.SingleLiveEvent;

/**
 * Implementing the callback interface lets one onItemClick method serve all six click listeners,
 * which are told apart by the number each is built with.
 */
public class LoginActivityLoginBindingImpl extends LoginActivityLoginBinding implements PositionClickListener.Callback {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 through 17 of the bindings array that mapBindings fills. The
     * constructor then casts those slots to their view types alongside the slots below 12.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Inverse Binding Event Handlers
    public InverseBindingListener textViewQrCodeHintListener = new InverseBindingListener() {
        // Copies the hint view's current text into viewModel.getQrCodeHint(). If the view model or
        // that LiveData is null, the edit is dropped silently. The view is reached through the
        // static getQrCodeHintView helper.
        @Override
        public void onChange() {
            // Inverse of viewModel.getQrCodeHint().getValue()
            String textViewQrCodeHintVmQrCodeHintGetValue = TextViewBindingAdapter.getTextString(getQrCodeHintView(LoginActivityLoginBindingImpl.this));
            // viewModel.getQrCodeHint()
            MutableLiveData<String> viewModelQrCodeHint = null;
            // viewModel.getQrCodeHint() != null
            boolean viewModelQrCodeHintJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelQrCodeHint = viewModel.getQrCodeHint();

                viewModelQrCodeHintJavaLangObjectNull = (viewModelQrCodeHint) != (null);
                if (viewModelQrCodeHintJavaLangObjectNull) {




                    // Setting the value reaches onFieldChange with local id 1, which sets bit 0x2
                    // and rebinds. TextViewBindingAdapter.setText then sees the same text and
                    // leaves the view alone, so the write-back does not loop.
                    viewModelQrCodeHint.setValue(((String) (textViewQrCodeHintVmQrCodeHintGetValue)));
                }
            }
        }
    };
    /**
     * Copies the password field's text into viewModel.getPassword(), which comes back as local id
     * 4 and bit 0x10. Nothing is stored while the view model or its LiveData is null.
     */
    public InverseBindingListener editTextPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPassword().getValue()
            String editTextPasswordAppBindingAdaptersGetEditTextString = TextViewBindingAdapter.getTextString(editTextPassword);
            // viewModel.getPassword()
            MutableLiveData<String> viewModelPassword = null;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((String) (editTextPasswordAppBindingAdaptersGetEditTextString)));
                }
            }
        }
    };
    /**
     * Copies the area view's text into viewModel.getDefaultDomain(). That value is a
     * SingleLiveEvent rather than a MutableLiveData, but it is written with the same setValue
     * call.
     */
    public InverseBindingListener textViewSelectAreaListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDefaultDomain().getValue()
            String textViewSelectAreaAppBindingAdaptersGetEditTextString = TextViewBindingAdapter.getTextString(textViewSelectArea);
            // viewModel.getDefaultDomain()
            SingleLiveEvent<String> viewModelDefaultDomain = null;
            // viewModel.getDefaultDomain() != null
            boolean viewModelDefaultDomainJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDefaultDomain = viewModel.getDefaultDomain();

                viewModelDefaultDomainJavaLangObjectNull = (viewModelDefaultDomain) != (null);
                if (viewModelDefaultDomainJavaLangObjectNull) {




                    viewModelDefaultDomain.setValue(((String) (textViewSelectAreaAppBindingAdaptersGetEditTextString)));
                }
            }
        }
    };
    /**
     * Copies the account field's text into viewModel.getAccount(), which maps to local id 0 and
     * bit 0x1. While no view model is set, typed text stays only in the view.
     */
    public InverseBindingListener editTextAccountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getAccount().getValue()
            String editTextAccountAppBindingAdaptersGetEditTextString = TextViewBindingAdapter.getTextString(editTextAccount);
            // viewModel.getAccount()
            MutableLiveData<String> viewModelAccount = null;
            // viewModel.getAccount() != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    viewModelAccount.setValue(((String) (editTextAccountAppBindingAdaptersGetEditTextString)));
                }
            }
        }
    };
    /**
     * Pending-change bits, as listed in the flag mapping at the end; every read and write happens
     * inside synchronized(this). The value -1 sets every bit, but the constructor's invalidateAll
     * replaces it with 0x80 before any bind runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView textViewQrCodeHint;
    @NonNull
    public final TextView textViewOnlineService;
    /**
     * The six click listeners are built in the constructor with the numbers 1 to 6, and each
     * number selects the matching case in onItemClick. They are attached to their views only when
     * executeBindings sees bit 0x80.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // Each put pairs a resource id with its slot. Changing a slot number here also changes
        // which cast in the second constructor receives that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toggle_show_pwd, 12);
        sViewsWithIds.put(R.id.ll_select_area, 13);
        sViewsWithIds.put(R.id.cb_pricate_agree, 14);
        sViewsWithIds.put(R.id.tv_private_content, 15);
        sViewsWithIds.put(R.id.ll_wechat_login, 16);
        sViewsWithIds.put(R.id.ll_scan_register, 17);
    }

    public LoginActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the root's view tree into an 18-slot array, slots 0 to 17. The second
        // constructor consumes every one of those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public LoginActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids this binding observes, 0 to 5, matching the cases
        // of onFieldChange and the ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.solrino.login.ui.view.AlterOpacityLayout) bindings[9]
            , (com.solrino.login.ui.view.AlterOpacityLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (com.valrivel.lib_keyboard.EditTextWithKeyBoard) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            );
        // Clearing each bound view's tag after mapBindings has used it leaves the view's own tag
        // free.
        this.imageViewClearAccount.setTag(null);
        this.imageViewAppIcon.setTag(null);
        this.layoutRoot.setTag(null);
        this.textViewQrCodeHint = (android.widget.TextView) bindings[10];
        this.textViewQrCodeHint.setTag(null);
        this.textViewOnlineService = (android.widget.TextView) bindings[11];
        this.textViewOnlineService.setTag(null);
        this.editTextPassword.setTag(null);
        this.buttonLogin.setTag(null);
        this.textViewAppName.setTag(null);
        this.textViewChangePhone.setTag(null);
        this.textViewSelectArea.setTag(null);
        this.editTextAccount.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 6);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // Must come last, after every view field and callback is assigned, because the bind it
        // schedules attaches those callbacks and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The initial-bind bit alone is enough, because every
                // read mask in executeBindings contains 0x80, so all six values are fetched and
                // all listeners attached.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setViewModel or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable id this layout accepts. Any other id returns false,
        // and the passed object is ignored.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // The field is assigned before the bit is set. A bind that runs in between still reads the
        // new model, and the later bit only repeats the work.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every read mask, so a new view model forces all six LiveData
            // values to be re-read and re-registered. With a null model, all six registrations are
            // dropped and each view gets null text, or 0 for the icon.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one given to updateLiveDataRegistration in executeBindings. An
        // id outside 0 to 5 returns false, and nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return updateRegistrationAccount((MutableLiveData<String>) object, fieldId);
            case 1 :
                return updateRegistrationQrCodeHint((MutableLiveData<String>) object, fieldId);
            case 2 :
                return updateRegistrationAppName((MutableLiveData<String>) object, fieldId);
            case 3 :
                return updateRegistrationDefaultDomain((SingleLiveEvent<String>) object, fieldId);
            case 4 :
                return updateRegistrationPassword((MutableLiveData<String>) object, fieldId);
            case 5 :
                return updateRegistrationAppIcon((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 0 maps to bit 0x1.
     */
    private boolean updateRegistrationAccount(MutableLiveData<String> ViewModelAccount, int fieldId) {
        // Only a change to the whole value (BR.all) marks the field dirty. Returning true
        // asks for a rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 maps to bit 0x2, which drives the qr-hint text view.
     */
    private boolean updateRegistrationQrCodeHint(MutableLiveData<String> ViewModelQrCodeHint, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 maps to bit 0x4. It drives only the app-name text, which has no inverse listener,
     * so this value flows into the view only.
     */
    private boolean updateRegistrationAppName(MutableLiveData<String> ViewModelAppName, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 maps to bit 0x8, which drives the area text view.
     */
    private boolean updateRegistrationDefaultDomain(SingleLiveEvent<String> ViewModelDefaultDomain, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 maps to bit 0x10, which drives the password field.
     */
    private boolean updateRegistrationPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 maps to bit 0x20, which drives the icon image; no text watcher writes back into
     * it.
     */
    private boolean updateRegistrationAppIcon(MutableLiveData<Integer> ViewModelAppIcon, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are taken and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAppIconGetValueViewBindingAdaptersSafeUnbox = 0;
        java.lang.String editTextPasswordVmPasswordGetValue = null;
        java.lang.String textViewQrCodeHintVmQrCodeHintGetValue = null;
        java.lang.String textViewSelectAreaVmDefaultDomainGetValue = null;
        // A local copy of the view model keeps every read in this pass on the same object, even if
        // setViewModel runs meanwhile.
        com.solrino.login.viewmodel.LoginViewModel viewModel = this.viewModel;
        java.lang.String textViewAppNameVmAppNameGetValue = null;
        java.lang.String editTextAccountVmAccountGetValue = null;

        // 0xff covers all eight flag bits. With none of them set, the read phase is skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask is the field's own bit plus 0x40 and 0x80. For example, when only the
            // account changes, dirtyFlags is 0x1: 0x1 & 0xc1 is nonzero, while 0x1 & 0xc2 is zero.
            // So only the account is read, and only editTextAccount is updated later.
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.getAccount().getValue()
                LiveData<String> viewModelAccount = null;
                if (viewModel != null) {
                    viewModelAccount = viewModel.getAccount();
                }
                // Re-registers local id 0 on whatever LiveData the view model now returns, or on
                // null when there is no model. Later changes to it arrive through onFieldChange.
                updateLiveDataRegistration(0, viewModelAccount);
                if (viewModelAccount != null) {
                    editTextAccountVmAccountGetValue = viewModelAccount.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.getQrCodeHint().getValue()
                LiveData<String> viewModelQrCodeHint = null;
                if (viewModel != null) {
                    viewModelQrCodeHint = viewModel.getQrCodeHint();
                }
                // Registration for id 1 is refreshed the same way. A replaced view model moves the
                // observation to its qr-hint LiveData.
                updateLiveDataRegistration(1, viewModelQrCodeHint);
                if (viewModelQrCodeHint != null) {
                    textViewQrCodeHintVmQrCodeHintGetValue = viewModelQrCodeHint.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.getAppName().getValue()
                LiveData<String> viewModelAppName = null;
                if (viewModel != null) {
                    viewModelAppName = viewModel.getAppName();
                }
                // The app name is observed under id 2, which has no inverse listener, so this
                // value only flows into its view.
                updateLiveDataRegistration(2, viewModelAppName);
                if (viewModelAppName != null) {
                    textViewAppNameVmAppNameGetValue = viewModelAppName.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.getDefaultDomain().getValue()
                LiveData<String> viewModelDefaultDomain = null;
                if (viewModel != null) {
                    viewModelDefaultDomain = viewModel.getDefaultDomain();
                }
                // The default domain is observed under id 3. The area text view both displays it
                // and writes back into it.
                updateLiveDataRegistration(3, viewModelDefaultDomain);
                if (viewModelDefaultDomain != null) {
                    textViewSelectAreaVmDefaultDomainGetValue = viewModelDefaultDomain.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.getPassword().getValue()
                LiveData<String> viewModelPassword = null;
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
                // The password is observed under id 4, and the password field both shows it and
                // writes back into it.
                updateLiveDataRegistration(4, viewModelPassword);
                if (viewModelPassword != null) {
                    editTextPasswordVmPasswordGetValue = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.getAppIcon().getValue()
                LiveData<Integer> viewModelAppIcon = null;
                if (viewModel != null) {
                    viewModelAppIcon = viewModel.getAppIcon();
                }
                updateLiveDataRegistration(5, viewModelAppIcon);
                // A missing view model, a missing LiveData or a null value all unbox to 0, which
                // is passed to setImageSrc as is.
                viewModelAppIconGetValueViewBindingAdaptersSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAppIcon != null ? viewModelAppIcon.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.imageViewClearAccount.setOnClickListener(mCallback2);
            // The wiring is: icon image, case 1; clear-account image, case 2; change-phone text,
            // case 3; login button, case 4; root layout, case 5; online-service text, case 6. This
            // block runs only on the initial-bind bit, so each listener is attached once per
            // invalidateAll.
            this.imageViewAppIcon.setOnClickListener(mCallback1);
            this.layoutRoot.setOnClickListener(mCallback5);
            // Installs only the after-change hook, the inverse listener. Typed text and text set
            // by binding both pass through that listener into the LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewQrCodeHint, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewQrCodeHintListener);
            this.textViewOnlineService.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPasswordListener);
            this.buttonLogin.setOnClickListener(mCallback4);
            this.textViewChangePhone.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewSelectArea, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewSelectAreaListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextAccountListener);
        }
        // Shares the icon's read mask 0xe0, so the image is set whenever the icon value was read
        // in this pass.
        if ((dirtyFlags & 0xe0L) != 0) {
            // api target 1

            ViewBindingAdapters.setImageSrc(this.imageViewAppIcon, viewModelAppIconGetValueViewBindingAdaptersSafeUnbox);
        }
        // Each setText block below uses the same mask as its read block. Because of that, it
        // writes the freshly read value, never the null a skipped read leaves behind.
        if ((dirtyFlags & 0xc2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewQrCodeHint, textViewQrCodeHintVmQrCodeHintGetValue);
        }
        // Writing the password back into its own field only happens when bit 0x10, 0x40 or 0x80 is
        // set.
        if ((dirtyFlags & 0xd0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, editTextPasswordVmPasswordGetValue);
        }
        // The app name is written only when bit 0x4, 0x40 or 0x80 is set.
        if ((dirtyFlags & 0xc4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAppName, textViewAppNameVmAppNameGetValue);
        }
        // The area view's text is written only when bit 0x8, 0x40 or 0x80 is set.
        if ((dirtyFlags & 0xc8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSelectArea, textViewSelectAreaVmDefaultDomainGetValue);
        }
        // The account field is written only when bit 0x1, 0x40 or 0x80 is set.
        if ((dirtyFlags & 0xc1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextAccount, editTextAccountVmAccountGetValue);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View subViewContainer) {
        // localize variables for thread safety
        com.solrino.login.viewmodel.LoginViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The position is the number a listener was built with. Every case does nothing when no
        // view model is set, and an unknown number falls through the switch with no effect.
        switch(position) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from the app icon image.
                    viewModel.openTestBrowser();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from the clear-account image next to the account field.
                    viewModel.clearAccount();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openChangePhone();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The login button always passes false.
                    viewModel.login(false);
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from a click on the root layout itself.
                    viewModel.openRegistration();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from the online-service text view.
                    viewModel.openOnlineService();
                }
                break;
            }
        }
    }
    /**
     * Static accessor that returns the binding's qr-hint text view. The qr-hint inverse listener
     * uses it to read the current text.
     */
    public static  TextView getQrCodeHintView(LoginActivityLoginBindingImpl binding) {
        return binding.textViewQrCodeHint;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.qrCodeHint
        flag 2 (0x4L): viewModel.appName
        flag 3 (0x8L): viewModel.defaultDomain
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel.AppIcon
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial bind
    flag mapping end*/
}
