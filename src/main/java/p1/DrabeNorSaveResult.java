package p1;

import com.dalveno.generic.response.BaseAddResponse;

import java.io.Serializable;

/**
 * What DrabeNorAddWithFlag reports for a saved dealer payment: the server's reply, and the flag the
 * caller passed to saveDrabeNorWithFlag (null when none was passed).
 */
public class DrabeNorSaveResult implements Serializable {

    private BaseAddResponse response;
    private Boolean flag;

    public BaseAddResponse getResponse() {
        return response;
    }

    public void setResponse(BaseAddResponse response) {
        this.response = response;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
