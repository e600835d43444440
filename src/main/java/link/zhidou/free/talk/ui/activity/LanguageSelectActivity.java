/*
 * Shows a searchable list for picking a source or target translation language and hands the chosen
 * pair back to the caller through setResult. setupViews reads the mode, the current pair and the
 * two supported-language lists from the Intent, then calls loadLanguages. loadLanguages builds one
 * ordered item list per mode on a computation thread and then, on the main thread, calls
 * switchMode, which picks one list as currentItems and passes it through filterLanguages to the
 * adapter. Search text narrows currentItems by in-order character matching, and tapping a row
 * applies the ug_CN/zh_CN pairing rule and finishes.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media.PinyinConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityLanguageSelectBinding;
import link.zhidou.free.talk.databinding.ActivityLanguageSelectItemBinding;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.Single;

/**
 * 语言选择界面
 **/
public class LanguageSelectActivity extends BaseActivity implements  AdapterView.OnItemClickListener, View.OnClickListener {

    // 来源语言
    public final static int MODE_FROM = 0;

    /**
     * Target mode; switchMode then shows usualToItems, built from the translation-language list.
     */
    public final static int MODE_TO = 1;

    /**
     * Used both in the launch Intent and in the result Intent that onItemClick sets, so the caller
     * reads the chosen pair back under the same keys.
     */
    public final static String EXTRA_FROM_LANGUAGE_KEY = "EXTRA_FROM_LANGUAGE";

    public final static String EXTRA_TO_LANGUAGE_KEY = "EXTRA_TO_LANGUAGE";

    public final static String EXTRA_MODE_KEY = "EXTRA_MODE";

    /**
     * Languages offered in source mode; loadLanguages builds usualFromItems from this list.
     */
    public final static String EXTRA_SUPPORT_STT_LANGUAGE_KEY = "EXTRA_SUPPORT_STT_LANGUAGE";

    /**
     * Languages offered in target mode; loadLanguages builds usualToItems from this list.
     */
    public final static String EXTRA_SUPPORT_TRANS_LANGUAGE_KEY = "EXTRA_SUPPORT_TRANS_LANGUAGE";


    /**
     * 常用语言的标签
     **/
    public static String usualGroupLabel = "usual";

    /**
     * Inflated in createContentView; every view access in this class goes through this binding.
     */
    public ActivityLanguageSelectBinding languageSelectBinding;

    /**
     * 当前选择来源语言还是目标语言
     **/
    public int mode;

    /**
     * 当前来源语言
     **/
    public TranslateLanguage2 fromLanguage;

    /**
     * 当前目标语言
     **/
    public TranslateLanguage2 toLanguage;

    /**
     * Split on "|" in loadLanguages, and each entry is looked up with TranslateLanguage2.valueOf.
     * An entry that is not an exact constant name throws there, which sends loadLanguages to its
     * error branch and finishes the activity. The order of the entries sets their order in the
     * usual group.
     */
    public String supportedLanguageCodes = "zh_CN|en_US|zh_HK|ja_JP|ko_KR|fr_FR|ru_RU|de_DE|es_ES|pt_PT|ar_EG|hi_IN|ug_CN|hw_CN|kk_KZ";

    /**
     * Full display list for source mode: the usual group first, then the sorted remainder. These
     * LanguageItem objects are shared with currentItems, so applyFilter changes them in place.
     */
    public List<LanguageItem> usualFromItems = new ArrayList<LanguageItem>();
    public List<LanguageItem> usualToItems = new ArrayList<LanguageItem>();

    /**
     * 当前列表展示的
     **/
    public List<LanguageItem> currentItems = new ArrayList<LanguageItem>();

    /**
     * Replaced by the Intent's list in setupViews. If that extra is absent, the copy at the start
     * of loadLanguages fails, and the error branch finishes the activity.
     */
    public List<TranslateLanguage2> supportedSttLanguages = new ArrayList<TranslateLanguage2>();

    public List<TranslateLanguage2> supportedTransLanguages = new ArrayList<TranslateLanguage2>();

    /**
     * 语言适配器
     **/
    public LanguageAdapter adapter;

    /**
     * 当前正在搜索的关键字
     **/
    public String searchKeyword = "";

    /**
     * 当前主题颜色
     **/
    public int themeColor;

    public int tabIndex;

    /**
     * Both lists are typed as ArrayList so they can travel as Serializable extras; setupViews
     * reads them back under the same keys.
     */
    public static Intent createIntent(Context context, int mode, TranslateLanguage2 from, TranslateLanguage2 to, ArrayList<TranslateLanguage2> stt, ArrayList<TranslateLanguage2> trans) {
        Intent intent = new Intent(context, LanguageSelectActivity.class);
        intent.putExtra(EXTRA_MODE_KEY, mode);
        intent.putExtra(EXTRA_FROM_LANGUAGE_KEY, from);
        intent.putExtra(EXTRA_TO_LANGUAGE_KEY, to);
        intent.putExtra(EXTRA_SUPPORT_STT_LANGUAGE_KEY, stt);
        intent.putExtra(EXTRA_SUPPORT_TRANS_LANGUAGE_KEY, trans);
        return intent;
    }

    public static void startForResult(Activity activity, int requestCode, int mode, TranslateLanguage2 from, TranslateLanguage2 to, ArrayList<TranslateLanguage2> stt, ArrayList<TranslateLanguage2> trans) {
        activity.startActivityForResult(createIntent(activity, mode, from, to, stt, trans), requestCode);
    }

    /**
     * Launches through the fragment so the result is delivered to that fragment's
     * onActivityResult.
     */
    public static void startForResultFromFragment(Fragment fragment, int requestCode, int mode, TranslateLanguage2 from, TranslateLanguage2 to, ArrayList<TranslateLanguage2> stt, ArrayList<TranslateLanguage2> trans){
        fragment.startActivityForResult(createIntent(fragment.getContext(), mode, from, to, stt, trans), requestCode);
    }

    @Override
    public View createContentView() {
        languageSelectBinding = ActivityLanguageSelectBinding.inflate(getLayoutInflater());
        return languageSelectBinding.getRoot();
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_MODE_KEY, MODE_FROM);
        fromLanguage = (TranslateLanguage2) intent.getSerializableExtra(EXTRA_FROM_LANGUAGE_KEY);
        toLanguage = (TranslateLanguage2) intent.getSerializableExtra(EXTRA_TO_LANGUAGE_KEY);
        supportedSttLanguages = (List<TranslateLanguage2>) intent.getSerializableExtra(EXTRA_SUPPORT_STT_LANGUAGE_KEY);
        supportedTransLanguages = (List<TranslateLanguage2>) intent.getSerializableExtra(EXTRA_SUPPORT_TRANS_LANGUAGE_KEY);
        // The adapter must exist before loadLanguages runs, because its success callback ends in
        // filterLanguages, which calls adapter.setItems.
        adapter = new LanguageAdapter();
        languageSelectBinding.lvLangSelect.setAdapter(adapter);
        loadLanguages();
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {
        languageSelectBinding.ivSearch.setOnClickListener(this);
        languageSelectBinding.lvLangSelect.setOnItemClickListener(this);
        languageSelectBinding.vLangActionBar.setBackClickListener(this);
        languageSelectBinding.vLangActionBar.setLeftClickListener(this);
        languageSelectBinding.vLangActionBar.setRightClickListener(this);
        languageSelectBinding.vLangActionBar.setLeftText(R.string.langselect_source_language);
        languageSelectBinding.vLangActionBar.setRightText(R.string.langselect_target_language);
        tabIndex = 0;
        // Background colour that applyFilter puts behind each matched character.
        themeColor = MApp.getInstance().getResources().getColor(R.color.color_theme);


        languageSelectBinding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The selected state of ivSearch marks a non-empty search; onClick reads that
                // state to decide whether a tap on the icon clears the search.
                if (TextUtils.isEmpty(editable)) {
                    searchKeyword = "";
                    languageSelectBinding.ivSearch.setSelected(false);
                } else {
                    String text = editable.toString();
                    // The keyword is trimmed, so text made only of spaces gives an empty keyword
                    // and the full list. The icon still switches to selected in that case.
                    searchKeyword = text.trim();
                    languageSelectBinding.ivSearch.setSelected(true);
                }
                log("search=" + searchKeyword);
                filterLanguages();
            }
        });
    }

    /**
     * 语言列表
     **/
    public class LanguageAdapter extends BaseAdapter {

        public List<LanguageItem> items = new ArrayList<LanguageItem>();

        /**
         * Copies the list, so later reassignment of currentItems does not change what the adapter
         * holds; the LanguageItem objects themselves stay shared.
         */
        public void setItems(List<LanguageItem> itemList) {
            List<LanguageItem> newItems = new ArrayList<LanguageItem>(itemList);
            this.items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder kept in the view tag.
            LanguageItem item = items.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_language_select_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Stored on the row so onItemClick can read the tapped language from the view tag
            // instead of by position.
            holder.language = item.language;

            // 显示名
            if (item.matchScore > 0) {
                holder.binding.tvDesc.setText(item.highlightedName);
            } else {
                holder.binding.tvDesc.setText(item.displayName);
            }
            // 是否选中
            if (LanguageSelectActivity.this.mode == MODE_FROM && fromLanguage.equals(item.language)) {
                holder.binding.ivSelect.setVisibility(View.VISIBLE);
            } else if (MODE_TO == mode && toLanguage.equals(item.language)) {
                holder.binding.ivSelect.setVisibility(View.VISIBLE);
            } else {
                // 未选中
                holder.binding.ivSelect.setVisibility(View.GONE);
            }

            // 是否显示字母分类
            holder.binding.tvFirstAlphabet.setVisibility(View.GONE);
            // Headers appear only in the unfiltered list, where every matchScore is 0 because
            // filterLanguages has just run applyFilter with an empty keyword. Row 0 always gets
            // the "usual" header text from resources. Each later row gets a header only when its
            // sortKey differs from the previous row's. Example: a row keyed usualGroupLabel
            // followed by a row keyed "E" shows a header "E" on the second row.
            if (item.matchScore <= 0) {
                if (position == 0) {
                    holder.binding.tvFirstAlphabet.setVisibility(View.VISIBLE);
                    String text = getResources().getString(R.string.langselect_usual_language);
                    holder.binding.tvFirstAlphabet.setText(text);
                } else {
                    LanguageItem previousItem = items.get(position - 1);
                    if (item.sortKey.equals(previousItem.sortKey)) {
                        holder.binding.tvFirstAlphabet.setVisibility(View.GONE);
                    } else {
                        holder.binding.tvFirstAlphabet.setVisibility(View.VISIBLE);
                        holder.binding.tvFirstAlphabet.setText(item.sortKey);
                    }
                }
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public ActivityLanguageSelectItemBinding binding;
        public TranslateLanguage2 language = null;

        public ViewHolder(View view) {
            binding = ActivityLanguageSelectItemBinding.bind(view);
        }
    }

    public class LanguageItem {

        /**
         * 显示名
         **/
        public String displayName;

        /**
         * Either usualGroupLabel or a single character; the comparator in loadLanguages looks only
         * at its first char.
         */
        public String sortKey;

        public SpannableString highlightedName;

        public TranslateLanguage2 language;

        /**
         * Count of matched keyword characters. It is 0 when there is no keyword or no match; on a
         * full match it equals the keyword length.
         */
        public int matchScore = 0;

        /**
         * Used for the usual group. highlightedName stays null here until applyFilter sets it,
         * which filterLanguages does before the adapter shows the item.
         */
        public LanguageItem(TranslateLanguage2 language, String key) {
            this.displayName = getResources().getString(language.resIdDesc);
            this.sortKey = key;
            this.language = language;
        }

        /**
         * Derives a one-character sort key from the display name after stripping ASCII and
         * full-width brackets, commas, periods and hyphens. If the SysLocale name of the default
         * locale contains "zh", the key is the first char of the pinyin conversion, or " " when
         * the conversion is empty; " " sorts before letters. Otherwise the key is the name's first
         * char. The stripped name must be non-empty, or substring throws.
         */
        public LanguageItem(TranslateLanguage2 language) {
            this.displayName = getResources().getString(language.resIdDesc);
            highlightedName = new SpannableString(displayName);

            String name = this.displayName.replace("(", "").replace(")", "").replace("（", "").replace("）", "")
                    .replace(",", "").replace("，", "").replace(".", "").replace("-", "").trim();
            String key = null;
            SysLocale locale = SysLocale.from(Locale.getDefault());
            if (locale.name().contains("zh")) {
                key = PinyinConverter.toPinyin(name);
                if (TextUtils.isEmpty(key)) {
                    key = " ";
                } else {
                    key = key.substring(0, 1);
                }
            }
            if (TextUtils.isEmpty(key)) {
                key = name.substring(0, 1);
            }
            this.sortKey = key;
            this.language = language;
        }

        /**
         * Case-insensitive subsequence match that highlights each matched character. Example: "en"
         * against "English" finds 'e' at 0 and 'n' at 1, so the score is 2 with spans on 0 and 1.
         * With "ne", 'n' is found at 1, but 'e' is not found after 2, so the item is reset to
         * score 0.
         */
        public void applyFilter(String searchKey, int color) {
            highlightedName = new SpannableString(displayName);
            matchScore = 0;
            if (!TextUtils.isEmpty(searchKey)) {
                searchKey = searchKey.toLowerCase();
                String lowerDisplayName = this.displayName.toLowerCase();
                int i = 0;
                int idx_from = -1;
                int idx_cur = -1;
                while (i < searchKey.length()) {
                    // 每个字符都要在上一个匹配位置之后查找
                    idx_from = idx_cur + 1;
                    char c = searchKey.charAt(i);
                    int idx_matched = lowerDisplayName.indexOf(c, idx_from);
                    // 如果下标没有前进，说明不匹配
                    if (idx_cur >= idx_matched) {
                        highlightedName = new SpannableString(displayName);
                        matchScore = 0;
                        return;
                    }
                    idx_cur = idx_matched;
                    BackgroundColorSpan colorSpan = new BackgroundColorSpan(color);
                    matchScore++;
                    highlightedName.setSpan(colorSpan, idx_cur, idx_cur + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    i++;
                }
            }
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Two items are equal when they wrap equal languages, whatever their sort key or
            // highlight.
            if (!(obj instanceof LanguageItem)) {
                return false;
            }
            LanguageItem item = (LanguageItem) obj;
            return language.equals(item.language);
        }

        @NonNull
        @Override
        public String toString() {
            return displayName;
        }
    }

    @Override
    public void onClick(View view) {

        // 返回
        if (view == languageSelectBinding.vLangActionBar.binding.flytBack) {
            // Setting RESULT_CANCELED without data tells the caller that nothing changed.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // 来源语言
        if (view == languageSelectBinding.vLangActionBar.binding.flytLeft) {
            switchMode(MODE_FROM);
            languageSelectBinding.vLangActionBar.binding.flytLeft.setSelected(true);
            languageSelectBinding.vLangActionBar.binding.flytRight.setSelected(false);
            return;
        }

        // 目标语言
        if (view == languageSelectBinding.vLangActionBar.binding.flytRight) {
            switchMode(MODE_TO);
            languageSelectBinding.vLangActionBar.binding.flytLeft.setSelected(false);
            languageSelectBinding.vLangActionBar.binding.flytRight.setSelected(true);
            return;
        }

        // 清除搜索
        if (view == languageSelectBinding.ivSearch && view.isSelected()) {
            languageSelectBinding.ivSearch.setSelected(false);
            languageSelectBinding.edtSearch.setText("");
            searchKeyword = "";
            filterLanguages();
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        TranslateLanguage2 selectedLan = holder.language;
        if (MODE_FROM == mode) {
            fromLanguage = selectedLan;
        } else if (MODE_TO == mode) {
            toLanguage = selectedLan;
        }

        // 维吾尔语只能与中文互译
        if (fromLanguage == TranslateLanguage2.ug_CN) {
            toLanguage = TranslateLanguage2.zh_CN;
        } else if (toLanguage == TranslateLanguage2.ug_CN) {
            fromLanguage = TranslateLanguage2.zh_CN;
        }

        // Both languages are always returned, including the one this screen did not change.
        Intent result = new Intent();
        result.putExtra(EXTRA_FROM_LANGUAGE_KEY, fromLanguage);
        result.putExtra(EXTRA_TO_LANGUAGE_KEY, toLanguage);
        setResult(RESULT_OK, result);
        finish();
    }

    public final void loadLanguages() {

        // The lists are built off the main thread, but usualFromItems and usualToItems are read
        // only after onSuccess, on the main thread.
        addDisposable(Single.create(emitter -> {
            // 对支持语言进行分类
            List<TranslateLanguage2> uniqueSttLan = new ArrayList<TranslateLanguage2>(supportedSttLanguages);
            List<TranslateLanguage2> uniqueTransLan = new ArrayList<TranslateLanguage2>(supportedTransLanguages);

            List<LanguageItem> usualFroms = new ArrayList<LanguageItem>();
            List<LanguageItem> usualTos = new ArrayList<LanguageItem>();

            // 当前选择的语言排在最前
            if (uniqueSttLan.remove(fromLanguage)) {
                LanguageItem item = new LanguageItem(fromLanguage, usualGroupLabel);
                usualFroms.add(item);
            }
            if (uniqueSttLan.remove(toLanguage)) {
                LanguageItem item = new LanguageItem(toLanguage, usualGroupLabel);
                usualFroms.add(item);
            }

            if (uniqueTransLan.remove(fromLanguage)) {
                LanguageItem item = new LanguageItem(fromLanguage, usualGroupLabel);
                usualTos.add(item);
            }
            if (uniqueTransLan.remove(toLanguage)) {
                LanguageItem item = new LanguageItem(toLanguage, usualGroupLabel);
                usualTos.add(item);
            }

            // 加入默认的常用语言
            String[] ss = supportedLanguageCodes.split("\\|");
            for (String code : ss) {
                TranslateLanguage2 lan = TranslateLanguage2.valueOf(code);
                if (uniqueSttLan.remove(lan)) {
                    LanguageItem item = new LanguageItem(lan, usualGroupLabel);
                    usualFroms.add(item);
                }
                if (uniqueTransLan.remove(lan)) {
                    LanguageItem item = new LanguageItem(lan, usualGroupLabel);
                    usualTos.add(item);
                }
            }

            List<LanguageItem> leftFroms = new ArrayList<LanguageItem>();
            List<LanguageItem> leftTos = new ArrayList<LanguageItem>();

            // 剩余语言超过30种时按首字母分组，否则归入常用语言
            for (TranslateLanguage2 language : uniqueSttLan) {
                LanguageItem item = null;
                if (uniqueSttLan.size() > 30) {
                    item = new LanguageItem(language);
                } else {
                    item = new LanguageItem(language, usualGroupLabel);
                }
                leftFroms.add(item);
            }

            for (TranslateLanguage2 language : uniqueTransLan) {
                LanguageItem item = null;
                if (uniqueTransLan.size() > 30) {
                    item = new LanguageItem(language);
                } else {
                    item = new LanguageItem(language, usualGroupLabel);
                }
                leftTos.add(item);
            }

            // 排序
            Comparator c = new Comparator<LanguageItem>() {
                @Override
                public int compare(LanguageItem languageItem, LanguageItem t1) {
                    return languageItem.sortKey.charAt(0) - t1.sortKey.charAt(0);
                }
            };
            Collections.sort(leftFroms, c);
            Collections.sort(leftTos, c);

            usualFromItems = new ArrayList<LanguageItem>(usualFroms);
            usualFromItems.addAll(leftFroms);

            usualToItems = new ArrayList<LanguageItem>(usualTos);
            usualToItems.addAll(leftTos);

            emitter.onSuccess(true);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // Shows the list for the mode given at launch.
                    switchMode(mode);
                }, e -> {
                    // Finishing without setResult leaves the caller with the default
                    // RESULT_CANCELED.
                    log("loadLanguages error: " + LogUtils.getCause(e));
                    finish();
                }));
    }

    /**
     * 按搜索关键字过滤
     **/
    public void filterLanguages() {

        // Running applyFilter on every item also resets the highlight and score when the keyword
        // is empty.
        List<LanguageItem> items = new ArrayList<LanguageItem>();
        for (int i = 0; i < currentItems.size(); i++) {
            LanguageItem item = currentItems.get(i);
            item.applyFilter(searchKeyword, themeColor);
            if (item.matchScore > 0) {
                items.add(item);
            }
        }
        // With no keyword, the whole list is shown in its built order, with headers. Otherwise
        // only matches are shown, and the stable sort keeps matches with equal scores in list
        // order.
        if (TextUtils.isEmpty(searchKeyword)) {
            items = currentItems;
        } else {
            Collections.sort(items, new Comparator<LanguageItem>() {
                @Override
                public int compare(LanguageItem languageItem, LanguageItem t1) {
                    return t1.matchScore - languageItem.matchScore;
                }
            });
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Scrolls back to the top after each filter change.
        languageSelectBinding.lvLangSelect.setSelection(0);
    }

    public void switchMode(int m) {
        mode = m;
        if (MODE_FROM == mode) {
            languageSelectBinding.vLangActionBar.binding.flytLeft.setSelected(true);
            languageSelectBinding.vLangActionBar.binding.flytRight.setSelected(false);
            // When the other side is ug_CN, the list is replaced by a single zh_CN entry, matching
            // the pairing onItemClick enforces.
            currentItems = usualFromItems;
            // 目标语言为维吾尔语时只能选择中文
            if (toLanguage == TranslateLanguage2.ug_CN) {
                currentItems = new ArrayList<LanguageItem>();
                LanguageItem item = new LanguageItem(TranslateLanguage2.zh_CN, usualGroupLabel);
                currentItems.add(item);
            }
        } else {
            // 目标语言
            languageSelectBinding.vLangActionBar.binding.flytLeft.setSelected(false);
            languageSelectBinding.vLangActionBar.binding.flytRight.setSelected(true);
            currentItems = usualToItems;
            // 来源语言为维吾尔语时只能选择中文
            if (fromLanguage == TranslateLanguage2.ug_CN) {
                currentItems = new ArrayList<LanguageItem>();
                LanguageItem item = new LanguageItem(TranslateLanguage2.zh_CN, usualGroupLabel);
                currentItems.add(item);
            }
        }
        // Clears any search so a tab switch always starts from the unfiltered list.
        languageSelectBinding.edtSearch.setText("");
        searchKeyword = "";
        filterLanguages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = languageSelectBinding.getRoot();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
