package syvelio.mage.nio.task;

import java.io.Serializable;

/**
 * Ends the socket service's connection; it is not connected again until asked.
 */
public class DisconnectTask implements Serializable {
}
