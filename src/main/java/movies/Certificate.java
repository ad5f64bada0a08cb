/*
 * Maps a film's rating text to one of a fixed set of certificates, each holding the drawable
 * resource id of its badge image.
 */
package movies;

import com.mallcommapp.petersoncos.R;

public enum Certificate
{
    Unknown(R.drawable.bbfc_unknown),
    BBFC_12(R.drawable.bbfc_12),
    BBFC_12A(R.drawable.bbfc_12a),
    BBFC_15(R.drawable.bbfc_15),
    BBFC_18(R.drawable.bbfc_18),
    BBFC_PG(R.drawable.bbfc_pg),
    BBFC_U(R.drawable.bbfc_u);

    int resourceId;

    Certificate(int resourceId)
    {
        this.resourceId = resourceId;
    }

    /**
     * Trims and lowercases before matching, so " PG " gives BBFC_PG; any other text, including
     * empty, gives Unknown, and a null rating throws at trim.
     */
    static Certificate fromRating(String rating)
    {
        switch (rating.trim().toLowerCase()) {
            case "u":
                return BBFC_U;
            case "pg":
                return BBFC_PG;
            case "12a":
                return BBFC_12A;
            case "12":
                return BBFC_12;
            case "15":
                return BBFC_15;
            case "18":
                return BBFC_18;
        }

        return Unknown;
    }

    public int getResourceId()
    {
        return resourceId;
    }
}
