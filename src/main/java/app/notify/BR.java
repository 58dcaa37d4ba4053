package app.notify;

/**
 * Ids of the bindable variables the app's layouts use, one set for every module. 0 stands for
 * "all properties".
 */
public class BR {
    public static final int _all = 0;
    public static final int all = 0;
    public static final int adapter = 1;
    public static final int attachment = 2;
    public static final int childData = 3;
    public static final int chooseImageAdapter = 4;
    public static final int content = 5;
    public static final int data = 6;
    public static final int item = 7;
    public static final int position = 8;
    public static final int receiverAdapter = 9;
    public static final int viewModel = 10;
    public static final int vm = 11;
}
