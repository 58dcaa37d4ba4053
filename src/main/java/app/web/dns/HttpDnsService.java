package app.web.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves the host names of a page's requests (the web view's own DNS is bypassed when HTTP DNS
 * is on).
 */
public class HttpDnsService {

    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
