package syvelio.mage.data.config;

public class DataConfig {
}
