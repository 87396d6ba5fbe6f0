package app.model2;

import model.CustomField;

/**
 * A visit type field read by its code (VisitItemTypeDao.findByCode), used by the order screen to
 * learn whether the current visit type asks for an asset image or an asset serial. It has the
 * columns of CustomField.
 */
public class AssetInfo extends CustomField {
}
