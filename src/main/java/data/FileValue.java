package data;

/**
 * A file picked for a visit field: its local path, the name the user gives it, its label (the
 * picked file's own name) and, once uploaded, the id the server gave it.
 */
public class FileValue {
    private Long id;
    private String path;
    private String name;
    private String label;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
