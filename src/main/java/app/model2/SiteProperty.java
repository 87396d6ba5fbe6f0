package app.model2;

/** A property stored for a project site: its id and name. */
public class SiteProperty {
    private Long id;
    private String name;

    public SiteProperty(Long id, String name) {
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
