/*
 * Holds one device's row: its id, its name and six help texts, each read and written through a
 * plain getter and setter.
 */
package mt_service.samsungmobileguide;

public class Product {
    int id;

    public String getDevice_name() {
        return device_name;
    }

    /**
     * The name defaults to empty, while the six text fields stay null until set.
     */
    String device_name = "";

    /**
     * Used when every column is copied from a cursor.
     */
    public Product() {

    }

    /**
     * Used by the search filter, which carries only id and name.
     */
    public Product(int id, String name) {
        this.id = id;
        this.device_name = name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * These fields are filled only by MainActivity's list loading. DetailActivity reads its texts
     * from the database instead.
     */
    String hardreset;
    String softreset;
    String codes;
    String recovery_mode;
    String download_mode;
    String bootloader_mode;

    public String getHardreset() {
        return hardreset;
    }

    public void setHardreset(String hardreset) {
        this.hardreset = hardreset;
    }

    public String getSoftreset() {
        return softreset;
    }

    public void setSoftreset(String softreset) {
        this.softreset = softreset;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getRecovery_mode() {
        return recovery_mode;
    }

    public void setRecovery_mode(String recovery_mode) {
        this.recovery_mode = recovery_mode;
    }

    public String getDownload_mode() {
        return download_mode;
    }

    public void setDownload_mode(String download_mode) {
        this.download_mode = download_mode;
    }

    public String getBootloader_mode() {
        return bootloader_mode;
    }

    public void setBootloader_mode(String bootloader_mode) {
        this.bootloader_mode = bootloader_mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
