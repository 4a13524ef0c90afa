/*
 * Runs one step of an account form that collects identity details, loads three name-to-code
 * dictionaries, validates the input and submits it. onCreateView builds the view and the
 * presenters once. loadAccountInfo runs when the view exists and the step is visible; it fills
 * fields from stored account data, then asks the presenter for person data. Results come back
 * through the show* callbacks: the three list callbacks fill the code maps and pick matching
 * names, and the three picker callbacks open a choice dialog. showDataResult or
 * showDictionaryEmpty end a submit started by onNextButtonClick.
 */
package hk.com.evdavan.stock.fragment;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.InputValidator;
import hk.com.evdavan.stock.data.model.DataDictionaryCollection;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.ui.contract.Pullable;
import hk.com.evdavan.stock.ui.contract.ValueView;
import hk.com.evdavan.stock.presenter.account.AccountInfoPresenter;
import hk.com.evdavan.stock.presenter.account.RejectStatusPresenterImpl;
import hk.com.evdavan.stock.view.DataDictionaryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class CreateAccountInfoPerfectFragment extends BaseAccountStepFragment implements DataDictionaryView {

    @Bind(R.id.prefect_info_certification)
    EditText infoCertification;
    @Bind(R.id.prefect_info_name)
    EditText infoName;
    @Bind(R.id.radio_group_id)
    RadioGroup radioGroup;
    @Bind(R.id.prefect_info_ethnic)
    TextView infoEthnic;
    @Bind(R.id.prefect_info_birthday)
    TextView infoBirthday;
    @Bind(R.id.prefect_info_certify_address)
    EditText infoCertificationAddress;
    @Bind(R.id.prefect_info_family)
    EditText infoFamily;
    @Bind(R.id.prefect_info_certify_org)
    EditText infoCertificationOrg;
    @Bind(R.id.prefect_info_certify_start)
    TextView infoCertifyStartDate;
    @Bind(R.id.prefect_info_certify_end)
    TextView infoCertifyEndDate;
    @Bind(R.id.prefect_info_vocation)
    TextView infoVocation;
    @Bind(R.id.prefect_info_degree)
    TextView infoDegree;

    /**
     * Presenter created in onCreateView. Every dictionary load, the person-data load and the
     * submit go through it, so it must exist before loadAccountInfo runs.
     */
    private Pullable pullable;
    /**
     * Set true on the first onBecomeVisible and not reset here. Together with viewCreated it
     * decides when loadAccountInfo runs: whichever of onCreateView or onBecomeVisible comes second
     * runs the first load, and each later onBecomeVisible reloads.
     */
    private boolean visible;
    private boolean viewCreated;
    /**
     * Sends the reject status in modify mode. Its callback hides progress and then either jumps to
     * Step.Two or toasts the failure text.
     */
    private ValueView valueView;

    /**
     * Maps display name to dictionary code for occupation and is filled by showDictionaryTips.
     * onNextButtonClick looks codes up by the text on screen, so a name missing here gives a null
     * code. A repeated name keeps the last code put.
     */
    private HashMap<String, String> occupationCodes = new HashMap<>();
    /**
     * Maps education name to code and is filled by showDictionaryList.
     */
    private HashMap<String, String> educationCodes = new HashMap<>();
    /**
     * Maps ethnic name to code and is filled by showDataList.
     */
    private HashMap<String, String> ethnicCodes = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, binding, listeners and presenters are built only on the first call. Later
        // calls return the cached contentView without rebinding or reloading dictionaries.
        if (contentView == null){
            contentView = inflater.inflate(R.layout.fragment_prefect_registeuser_info, container, false);
            ButterKnife.bind(this, contentView);
            // Runs after ButterKnife.bind because it sets listeners on the bound fields, which are
            // null before binding.
            bindClickListeners();

            pullable = new AccountInfoPresenter(this);
            valueView = new RejectStatusPresenterImpl(this, new ValueView.ValueCallback() {
                @Override
                public void onStatusSet() {
                    // Success path of the reject-status presenter: it goes straight to Step.Two
                    // instead of calling nextStep.
                    listener.hideProgress();
                    listener.goToStep(Step.Two);
                }

                @Override
                public void onStatusFailed(String value) {
                    listener.hideProgress();
                    StockApplication.getInstance().getWidgetHelper().showToast(getContext(), value);
                }
            });
            // All three dictionaries load with refresh true, which shows no picker. The ethnic,
            // degree and vocation clicks each ask for one with false, which shows its picker.
            pullable.loadEthnicDictionary(true);
            pullable.loadOccupationDictionary(true);
            pullable.loadEducationDictionary(true);

            // Set only after pullable exists, since a loadAccountInfo started from onBecomeVisible
            // calls it.
            viewCreated = true;
            if (visible){
                loadAccountInfo();
            }
        }
        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        visible = true;
        if (viewCreated){
            loadAccountInfo();
        }
    }

    private void loadAccountInfo(){
        // Known values are filled in before loadPersonInfo runs, so the fields already show them
        // while fresh data is fetched.
        fillViews(getAccountData().getAccountInfo());
        pullable.loadPersonInfo();
    }

    @Override
    protected void onBecomeHidden() {
        super.onBecomeHidden();
    }

    @Override
    public void showDataResult(boolean success, String message) {
        // Clearing busy on any result lets the form be submitted again. Loading is hidden on
        // every result, and the message toast is always shown.
        busy = false;
        listener.hideProgress();
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), message);
    }

    @Override
    public void showValidateResult(ValidateResultCollection.ValidateResult validateResult) {
        // Reads the stored account info and passes it with the incoming result to
        // fillValidateResult. It then redraws the fields from the stored object, so the screen
        // follows what is stored.
        ValidateResultCollection.ValidateResult accountData = getAccountData().getAccountInfo();
        ValidateResultCollection.fillValidateResult(accountData, validateResult);
        fillViews(accountData);
    }

    @Override
    public void showDictionaryEmpty() {
        // Ends a pending submit. In modify mode progress stays up until the valueView callback
        // hides it. Otherwise the step hides progress itself and advances with nextStep.
        busy = false;
        if (getAccountData().isModify()){
            valueView.setRejectStatus("personal_info");
        } else {
            listener.hideProgress();
            listener.nextStep();
        }
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        // Checks run top to bottom and only the first failing one shows a toast, so every
        // emptiness check comes before any format check. For example, with a filled but malformed
        // ID number and an empty name, the name message appears. The two validity dates have no
        // emptiness check and are tested only through isDateString.
        if (InputValidator.isEmptyText(infoCertification)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_certificate_no);
        } else if (InputValidator.isEmptyText(infoName)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_name);
        } else if (InputValidator.isEmpty(infoEthnic.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_ethnic);
        } else if (InputValidator.isEmpty(infoBirthday.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_birthday);
        } else if (InputValidator.isEmptyText(infoFamily)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_family);
        } else if (InputValidator.isEmptyText(infoCertificationAddress)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_certificate_address);
        } else if (InputValidator.isEmptyText(infoCertificationOrg)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_origin);
        } else if (InputValidator.isEmpty(infoDegree.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_xueli);
        } else if (InputValidator.isEmpty(infoVocation.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),R.string.please_input_no_empty_work);
        } else if (!InputValidator.isValidIdCard(infoCertification.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_right_certificate_number));
        } else if (!InputValidator.isValidAge(infoCertification.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_limit_age_certificate_number));
        } else if (!InputValidator.isDateString(infoBirthday.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_right_birthday_date_format));
        } else if (!InputValidator.isDateString(infoCertifyStartDate.getText().toString()) || !InputValidator.isDateString(infoCertifyEndDate.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_right_validate_date_format));
        } else if (!InputValidator.isDateBefore(infoCertifyStartDate.getText().toString(), infoCertifyEndDate.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_right_start_xy_end_date));
        } else if (!InputValidator.isWithinTwentyYears(infoCertifyStartDate.getText().toString(), infoCertifyEndDate.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_twenty_year_limit));
        } else if (!InputValidator.containsDateDigits(infoCertification.getText().toString(), infoBirthday.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(),getString(R.string.please_input_birthday_equals_certification));
        } else {
            // Every form value is written into this account info result before pullable.submit is
            // called.
            ValidateResultCollection.ValidateResult result = createAccountData.getAccountInfo();
            result.setUserId(createAccountData.getAccountInfo().getUserId());
            result.setIdNo(infoCertification.getText().toString());
            result.setCustomName(infoName.getText().toString());
            // Sex is stored as "0" when the male button is checked and "1" otherwise. That
            // includes the case where no button is checked, since getCheckedRadioButtonId then
            // returns -1.
            result.setUserSex(String.valueOf(radioGroup.getCheckedRadioButtonId() == R.id.radioMale ? 0 : 1));
            result.setBirthday(infoBirthday.getText().toString());
            result.setAddress(infoFamily.getText().toString());
            result.setNativeValue(infoCertificationAddress.getText().toString());
            result.setPoliceOrg(infoCertificationOrg.getText().toString());

            result.setIdBeginDate(infoCertifyStartDate.getText().toString());
            result.setIdEndDate(infoCertifyEndDate.getText().toString());
            // The branch number is a fixed value, not taken from the form.
            result.setBranchNo("86");

            result.setEduName(infoDegree.getText().toString());
            // Codes are looked up in the maps by the displayed name. A name absent from its map
            // yields null, for example when the education list never arrived.
            result.setEducationCode(educationCodes.get(infoDegree.getText().toString()));
            result.setProfessionName(infoVocation.getText().toString());
            result.setProfessionCode(occupationCodes.get(infoVocation.getText().toString()));

            result.setEthnicName(infoEthnic.getText().toString());
            // The ethnic display name is stored as the name and its dictionary code as the code.
            // showDataList matches getEthnic against codes on reload.
            result.setEthnic(ethnicCodes.get(infoEthnic.getText().toString()));
            // Setting busy to true marks a save as in progress until showDataResult or
            // showDictionaryEmpty clears it.
            pullable.submit();
            listener.showProgress();
            busy = true;
        }
    }

    @Override
    public void showDataDictionary(DataDictionaryCollection dataDictionaryCollection) {
        // This is the education picker result. It hides the progress shown by the degree click and
        // offers the names for infoDegree.
        listener.hideProgress();
        showDictionaryPicker(infoDegree, dataDictionaryCollection);
    }

    @Override
    public void showDictionaryItem(DataDictionaryCollection dataDictionaryCollection) {
        // This is the occupation picker result, written to infoVocation.
        listener.hideProgress();
        showDictionaryPicker(infoVocation, dataDictionaryCollection);
    }

    @Override
    public void showDictionaryTip(DataDictionaryCollection dataDictionaryCollection) {
        // This is the ethnic picker result, written to infoEthnic.
        listener.hideProgress();
        showDictionaryPicker(infoEthnic, dataDictionaryCollection);
    }

    final void onBirthdayClick(View view) {
        showDatePicker(infoBirthday);
    }

    private void bindClickListeners(){
        // The three date fields open a date picker. The three dictionary fields start a load whose
        // callback opens a choice list.
        infoBirthday.setOnClickListener(this::onBirthdayClick);
        infoCertifyStartDate.setOnClickListener(this::onCertifyStartClick);
        infoCertifyEndDate.setOnClickListener(this::onCertifyEndClick);
        infoEthnic.setOnClickListener(this::loadEthnicDictionary);
        infoDegree.setOnClickListener(this::loadEducationDictionary);
        infoVocation.setOnClickListener(this::loadOccupationDictionary);
    }

    final void onCertifyStartClick(View view) {
        showDatePicker(infoCertifyStartDate);
    }

    final void onCertifyEndClick(View view) {
        showDatePicker(infoCertifyEndDate);
    }

    private void loadEthnicDictionary(View view){
        // Each dictionary field's click shows progress and loads one dictionary. The list
        // itself comes back through the matching show* callback.
        listener.showProgress();
        pullable.loadEthnicDictionary(false);
    }

    private void loadEducationDictionary(View view){
        listener.showProgress();
        pullable.loadEducationDictionary(false);
    }

    private void loadOccupationDictionary(View view){
        listener.showProgress();
        pullable.loadOccupationDictionary(false);
    }

    private void showDatePicker(final TextView dateText) {
        // Holds whichever date field was passed in, not only the birthday.
        String birthday = dateText.getText().toString();
        int year;
        int month;
        int day;
        // Only text that passes isDateString is parsed, and by fixed positions: year from chars 0
        // to 3, month from 5 to 6, day from 8 to the end. So "2001-07-09" gives 2001, 7 and 9.
        // Empty or other text falls back to today.
        if (!TextUtils.isEmpty(birthday) && InputValidator.isDateString(birthday)){
            year = Integer.valueOf(birthday.substring(0, 4));
            month = Integer.valueOf(birthday.substring(5, 7));
            day = Integer.valueOf(birthday.substring(8, birthday.length()));
        } else {
            // Today is taken in the GMT+8 zone, not the device zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            year = calendar.get(Calendar.YEAR);
            // one-based like the parsed month above
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Theme 0 keeps the dialog's default theme below Lollipop. From Lollipop on, DialogTheme
        // is used.
        int theme = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            theme = R.style.DialogTheme;
        }
        // DatePickerDialog expects a zero-based month
        new DatePickerDialog(getActivity(), theme,
                (picker, pickedYear, pickedMonth, pickedDay) -> updateDate(dateText, picker, pickedYear, pickedMonth, pickedDay),
                year, month-1, day).show();
    }

    /**
     * The month arrives from the dialog unchanged, still zero-based, and the picker view is not
     * used. formatDayFields builds the text written back into the field.
     */
    static void updateDate(TextView dateText, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateText.setText(DateUtils.formatDayFields(year, monthOfYear, dayOfMonth));
    }

    private void fillViews(ValidateResultCollection.ValidateResult result){
        // A null result changes nothing. Each field is set only when its value is non-empty, so
        // blanks in the result never clear text already on screen.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getIdNo())) {
                infoCertification.setText(result.getIdNo());
            }
            if (!TextUtils.isEmpty(result.getCustomName())) {
                infoName.setText(result.getCustomName());
            }
            if (!TextUtils.isEmpty(result.getUserSex())){
                // Only the two literal values below check a button. Any other sex text leaves the
                // group as it was.
                if ("男".equals(result.getUserSex())) {
                    RadioButton male = (RadioButton) radioGroup.findViewById(R.id.radioMale);
                    male.setChecked(true);
                } else if ("女".equals(result.getUserSex())) {
                    RadioButton female = (RadioButton) radioGroup.findViewById(R.id.radioFemale);
                    female.setChecked(true);
                }
            }
            if (!TextUtils.isEmpty(result.getBirthday())) {
                infoBirthday.setText(result.getBirthday());
            }
            if (!TextUtils.isEmpty(result.getAddress())) {
                infoFamily.setText(result.getAddress());
            }
            if (!TextUtils.isEmpty(result.getNativeValue())) {
                infoCertificationAddress.setText(result.getNativeValue());
            }
            if (!TextUtils.isEmpty(result.getPoliceOrg())) {
                infoCertificationOrg.setText(result.getPoliceOrg());
            }
            if (!TextUtils.isEmpty(result.getIdBeginDate())) {
                infoCertifyStartDate.setText(result.getIdBeginDate());
            }
            if (!TextUtils.isEmpty(result.getIdEndDate())) {
                infoCertifyEndDate.setText(result.getIdEndDate());
            }
            if (!TextUtils.isEmpty(result.getEthnicName())) {
                infoEthnic.setText(result.getEthnicName());
            }
            // Passing null lists makes these three methods skip filling their maps. They only pick
            // display names for the stored codes from entries already loaded, which can overwrite
            // the ethnic name set just above.
            showDataList(null, result);
            showDictionaryList(null, result);
            showDictionaryTips(null, result);
        }
    }

    @Override
    public void showDataList(List<DataDictionaryCollection.DataDictionary> dataDictionaryLists, ValidateResultCollection.ValidateResult result) {
        // Null or empty lists add nothing. New names are merged into the existing map rather than
        // replacing it.
        if (!CollectionUtils.isEmpty(dataDictionaryLists)) {
            for (DataDictionaryCollection.DataDictionary dataDictionary : dataDictionaryLists) {
                ethnicCodes.put(dataDictionary.getItemName(), dataDictionary.getItemValue());
            }
        }
        // Every name whose code equals the stored ethnic code is written. With A mapped to 01, B
        // mapped to 02 and code 02, the field shows B; if two names share a code, the last one in
        // HashMap order wins. An empty code leaves the field alone, and result must be non-null
        // once the map has entries.
        for (String key : ethnicCodes.keySet()) {
            if (!TextUtils.isEmpty(result.getEthnic())) {
                if (result.getEthnic().equals(ethnicCodes.get(key))){
                    infoEthnic.setText(key);
                }
            }
        }
    }

    @Override
    public void showDictionaryList(List<DataDictionaryCollection.DataDictionary> dataDictionaryLists,ValidateResultCollection.ValidateResult result) {
        if (!CollectionUtils.isEmpty(dataDictionaryLists)) {
            for (DataDictionaryCollection.DataDictionary dataDictionary : dataDictionaryLists) {
                educationCodes.put(dataDictionary.getItemName(), dataDictionary.getItemValue());
            }
        }
        for (String key : educationCodes.keySet()) {
            if (!TextUtils.isEmpty(result.getEducationCode())) {
                if (result.getEducationCode().equals(educationCodes.get(key))){
                    infoDegree.setText(key);
                }
            }
        }
    }


    @Override
    public void showDictionaryTips(List<DataDictionaryCollection.DataDictionary> dataDictionaryLists,ValidateResultCollection.ValidateResult result) {
        if (!CollectionUtils.isEmpty(dataDictionaryLists)) {
            for (DataDictionaryCollection.DataDictionary dataDictionary : dataDictionaryLists) {
                occupationCodes.put(dataDictionary.getItemName(), dataDictionary.getItemValue());
            }
        }
        for (String key : occupationCodes.keySet()) {
            if (!TextUtils.isEmpty(result.getProfessionCode())) {
                if (result.getProfessionCode().equals(occupationCodes.get(key))){
                    infoVocation.setText(key);
                }
            }
        }
    }

    private void showDictionaryPicker(final TextView view, DataDictionaryCollection dataDictionaryCollection) {
        // A null or empty result list opens no dialog. The caller has already hidden progress.
        if (!CollectionUtils.isEmpty(dataDictionaryCollection.getResults())) {
            // Names are listed in the order the results arrive, so the chosen index maps straight
            // back into items.
            List<String> data = new ArrayList<>();
            for (DataDictionaryCollection.DataDictionary dataDictionary : dataDictionaryCollection.getResults()) {
                data.add(dataDictionary.getItemName());
            }
            final String[] items = new String[data.size()];
            data.toArray(items);
            DialogUtils.showItemChoice(getContext(), items, new DialogUtils.ItemChoiceListener() {
                @Override
                public void onItemChosen(int chosen) {
                    // Only the display name is set. Its code is found at submit time in the maps
                    // filled by the three list methods, not from this collection.
                    view.setText(items[chosen]);
                }
            });
        }

    }
}
