/*
 * Holds one form field's data as a bean that XMLDecoder fills through its setters from the model
 * file. The view keys it by id, writes its value into the matching component and checks its code
 * against a dictionary when slownikId is set. Section code renumbers its id through setIndeks.
 */
package genapp01;

/*
 * Pole danych formularza, wczytywane z pliku modelu przez XMLDecoder
 */
public class GenApp01DataField {
    private String id;
    /**
     * Starts empty, so a field the model gives no value shows an empty string, never null.
     */
    private String value = "";
    private String type;
    private String buttonGroupType;
    private boolean buttonGroupAuto = false;
    /**
     * Null means the field's value is not checked against any dictionary.
     */
    private String slownikId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getButtonGroupType() {
        return buttonGroupType;
    }

    public void setButtonGroupType(String buttonGroupType) {
        this.buttonGroupType = buttonGroupType;
    }

    public boolean isButtonGroupAuto() {
        return buttonGroupAuto;
    }

    public void setButtonGroupAuto(boolean buttonGroupAuto) {
        this.buttonGroupAuto = buttonGroupAuto;
    }

    public String getSlownikId() {
        return slownikId;
    }

    public void setSlownikId(String slownikId) {
        this.slownikId = slownikId;
    }

    // indeks sekcji: czesc id po ":" zamieniana na numer sekcji, np. "pole:x" -> "pole:2"
    public void setIndeks(Integer indeks) {
        // Keeps everything up to and including the first ":" and appends the index, so
        // "d7_nazwa:x" with indeks 2 becomes "d7_nazwa:2". An id without ":" has indexOf -1, so
        // the whole id becomes just the index. The id must already be set.
        this.id = id.substring(0, id.indexOf(":") + 1).concat(indeks.toString());
    }
}
