package groovy.servlet;

/** Test stand-in for Groovy's ServletBinding: only the two methods the dataflow rewrites by name. */
public class ServletBinding {

    private String target;

    public void forward(String path) {
        this.target = path;
    }

    public void include(String path) {
        this.target = path;
    }
}
