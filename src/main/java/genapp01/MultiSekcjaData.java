/*
 * Describes one multisection: its page, the ids of the fields its added sections created, how many
 * sections are shown and the bounds on that number. XMLDecoder fills it from the model file, and
 * section code appends field ids and raises the count as it adds sections.
 */
package genapp01;

import java.util.ArrayList;

/*
 * Dane wielosekcji: strona, identyfikatory pol jej sekcji i liczby sekcji
 */
public class MultiSekcjaData {
    private String name;
    private String pageName;
    /**
     * Ids in the order added. removeFieldName drops only the first equal entry.
     */
    private ArrayList<String> fieldNames = new ArrayList<String>();
    /**
     * Number of sections shown, which is also the index the next section gets. addSection uses it,
     * then sets it one higher.
     */
    private Integer dispNumSekcji = 0;
    private Integer minNumSekcji = 0;
    /**
     * addSection stops once the count equals this, so with the default of 0 and no sections shown,
     * no section can be added.
     */
    private Integer maxNumSekcji = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Throws IndexOutOfBoundsException for i outside 0 to getNumOfFields() minus 1.
     */
    public String getFieldName(int i) {
        return fieldNames.get(i);
    }

    public int getNumOfFields() {
        return fieldNames.size();
    }

    public void addFieldName(String fieldName) {
        fieldNames.add(fieldName);
    }

    public void removeFieldName(String fieldName) {
        fieldNames.remove(fieldName);
    }

    public Integer getDispNumSekcji() {
        return dispNumSekcji;
    }

    public void setDispNumSekcji(Integer dispNumSekcji) {
        this.dispNumSekcji = dispNumSekcji;
    }

    public Integer getMinNumSekcji() {
        return minNumSekcji;
    }

    public void setMinNumSekcji(Integer minNumSekcji) {
        this.minNumSekcji = minNumSekcji;
    }

    public Integer getMaxNumSekcji() {
        return maxNumSekcji;
    }

    public void setMaxNumSekcji(Integer maxNumSekcji) {
        this.maxNumSekcji = maxNumSekcji;
    }
}
