/*
 * Holds an observable order filter of name, channel, consultant, owner type and project type for
 * data binding, with copy giving a detached working object. Each setter stores a changed value and
 * notifies with its fixed id. The name is tested with StringUtils2.isEqual and the others by
 * reference, so equal but distinct objects still trigger a notification.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import app.model2.FilterItem;
import app.model2.ProjectType;
import app.model2.ProjectConsultant;
import app.model2.ProjectOwnerType;

import app.visit2.StringUtils2;

public class OrderFilterState extends BaseObservable {
    private String name;
    private FilterItem channel;
    private ProjectConsultant owner;
    private ProjectOwnerType status;
    private ProjectType category;

    public OrderFilterState() {}

    /**
     * All five fields are copied by reference into a new instance that has no observers of its
     * own. Setter calls on the copy therefore notify only the copy's listeners, while the field
     * objects stay the very same instances. A null source yields null.
     */
    public static OrderFilterState copy(OrderFilterState source) {
        if (source == null) return null;

        OrderFilterState target = new OrderFilterState();

        target.name = source.name;
        target.category = source.category;
        target.status = source.status;
        target.owner = source.owner;
        target.channel = source.channel;

        return target;
    }

    public String getName() {
        return name;
    }

    public FilterItem getChannel() {
        return channel;
    }

    public ProjectConsultant getOwner() {
        return owner;
    }

    public ProjectOwnerType getStatus() {
        return status;
    }

    public ProjectType getCategory() {
        return category;
    }

    public void setName(String name) {
        if (!StringUtils2.isEqual(this.name, name)) {
            this.name = name;
            notifyPropertyChanged(6);
        }
    }

    /**
     * Notifies with 96, the same id that ItemState, DateMarketState, SolnoToState and
     * ChannelOwnerState send for item, market or channel.
     */
    public void setChannel(FilterItem channel) {
        if (this.channel != channel) {
            this.channel = channel;
            notifyPropertyChanged(96);
        }
    }

    public void setOwner(ProjectConsultant owner) {
        // Owner, status and category notify with ids 129, 169 and 170, none of which another class
        // here sends.
        if (this.owner != owner) {
            this.owner = owner;
            notifyPropertyChanged(129);
        }
    }

    public void setStatus(ProjectOwnerType status) {
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(169);
        }
    }

    public void setCategory(ProjectType category) {
        if (this.category != category) {
            this.category = category;
            notifyPropertyChanged(170);
        }
    }
}
