package app.core.main.modules.search.locations.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are ignored, so extra server fields do not break parsing. Stored as a row of
 * the Room table "locations"; code and level are not stored.
 */
@Entity(tableName = "locations", indices = {@Index("type"), @Index({"type", "parent_id"})})
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationDto {
    /**
     * The JSON keys are kept exactly as the server sends them.
     */
    @Ignore
    @JsonProperty("b")
    public String code ;
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("location_id")
    public long id ;
	@ColumnInfo(name = "parent_id")
	@JsonProperty("parent_id")
    public long parentId ;
    @JsonProperty("e")
    public String name ;
    @Ignore
    @JsonProperty("c")
    public long level ;
    // Admin level of the place ("ADMIN_LEVEL_1" regions, "ADMIN_LEVEL_2" sub-regions), as the
    // DAO's queries compare it.
    @JsonProperty("d")
    public String type ;
    public long latitude ;
    public long longitude ;
}
