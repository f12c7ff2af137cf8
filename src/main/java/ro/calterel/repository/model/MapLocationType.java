/*
 * Holds one map location type row: an id, a name, an image URL and a checked flag. copy builds a
 * separate instance carrying all four values through the setters, so changing isChecked on the
 * copy leaves the source unchanged.
 */
package ro.calterel.repository.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Built through the no-arg constructor and setters (Room, Gson), so isChecked starts true for
 * types read from the API and the map shows them.
 */
@Entity(tableName = "mapLocationTypes")
public final class MapLocationType {
    /**
     * No autoGenerate, so the key is whatever setTypeId stored, 0 if it was never set.
     */
    @PrimaryKey
    private int typeId;
    @ColumnInfo
    private String typeName;
    @ColumnInfo
    private String typeImageUrl;
    @ColumnInfo
    private boolean isChecked = true;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * isChecked is copied too, so a copy of an unchecked type stays unchecked rather than
     * reverting to the default true.
     */
    public MapLocationType copy() {
        MapLocationType mapLocationType = new MapLocationType();
        mapLocationType.setTypeId(typeId);
        mapLocationType.setTypeName(typeName);
        mapLocationType.setTypeImageUrl(typeImageUrl);
        mapLocationType.setChecked(isChecked);
        return mapLocationType;
    }
}
