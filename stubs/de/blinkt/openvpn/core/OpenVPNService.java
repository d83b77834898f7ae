/* Stand-in for the OpenVPN library's VPN service: the app only constructs it. */
package de.blinkt.openvpn.core;

public class OpenVPNService {
}
