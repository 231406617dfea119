package app.core.main.modules.search.locations.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are ignored, so extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationDto {
    /**
     * The JSON keys are kept exactly as the server sends them.
     */
    @JsonProperty("b")
    public String code ;
    @JsonProperty("location_id")
    public long locationId ;
	@JsonProperty("parent_id")
    public long parentId ;
    @JsonProperty("e")
    public String name ;
    @JsonProperty("c")
    public long level ;
    @JsonProperty("d")
    public long type ;
}
