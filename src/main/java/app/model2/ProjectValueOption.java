package app.model2;

/** A value option stored for a project's property: its id and name. */
public class ProjectValueOption {
    private Long id;
    private String name;

    public ProjectValueOption(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
