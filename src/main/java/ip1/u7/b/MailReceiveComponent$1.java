package ip1.u7.b;

/**
 * Empty class with no members.
 */
class MailReceiveComponent$1 {
}
