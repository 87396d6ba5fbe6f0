package app.model2;

/** A document type a project demand photo is taken for (the synced BrareZaDocumentType). */
public interface DocumentItem {
    Long getId();

    String getName();
}
