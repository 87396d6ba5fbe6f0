package app.model2;

/** A value option stored for a project's property: its id and name. */
public class ProjectValueOption {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
