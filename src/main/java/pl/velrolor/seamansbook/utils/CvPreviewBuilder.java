package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonDetailsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PreviewTextHolder;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.itcraft.seamansbook.R;

/**
 * Builds the read-only CV rows from the preferences and the details and education tables: the
 * person (0), contact details (1), and a section (3) per document type and for education, each
 * followed by its stored rows. Empty parts are left out, so an empty profile gives an empty list.
 */
public class CvPreviewBuilder {

    public static List<Object> buildPreviewItems(Context context) {
        List<Object> items = new ArrayList<>();
        String name = AppPreferences.getNameAndSurname(context);
        String position = AppPreferences.getPosition(context);
        // One person row when either the name or the position is set; the other one may be empty.
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(position)) {
            items.add(new PersonHolder.PersonItem(0, name, position, null));
        }
        // E-mail and phone each add a row only when they are not empty, so either one can be
        // missing on its own.
        addDetail(items, AppPreferences.getEmail(context), android.R.drawable.ic_dialog_email);
        addDetail(items, AppPreferences.getPhoneNumber(context), android.R.drawable.ic_menu_call);
        // Same order and type codes as the CV form.
        addSection(items, context.getString(R.string.cv_section_certificates), DaoRW.getDetailsWithType(0));
        addSection(items, context.getString(R.string.cv_section_sea_mans_book), DaoRW.getDetailsWithType(4));
        addSection(items, context.getString(R.string.cv_section_passport), DaoRW.getDetailsWithType(1));
        addSection(items, context.getString(R.string.cv_section_visa), DaoRW.getDetailsWithType(2));
        addSection(items, context.getString(R.string.cv_section_medical_certificates), DaoRW.getDetailsWithType(3));
        // Education comes last and is read from its own table, not by a details type.
        addSection(items, context.getString(R.string.cv_section_education), DaoRW.getEducation());
        // The order of the list is the display order: person, then contacts, then the sections.
        return items;
    }

    private static void addDetail(List<Object> items, String text, int iconResId) {
        if (!TextUtils.isEmpty(text)) {
            items.add(new PersonDetailsHolder.PersonDetailItem(1, text, iconResId));
        }
    }

    /**
     * A null or empty list adds nothing, not even the title, so no section header is ever shown
     * without rows under it.
     */
    private static void addSection(List<Object> items, String title, List<?> rows) {
        if (rows != null && !rows.isEmpty()) {
            items.add(new PreviewTextHolder.TextItem(3, title));
            // The rows are added unchanged and keep the order in which the DAO returns them.
            items.addAll(rows);
        }
    }
}
