/*
 * Runs one KafkaConsumer of string records per subclass bean. Spring calls afterPropertiesSet,
 * which asks the subclass for brokers and group, builds the consumer, lets the subclass subscribe
 * and then starts a daemon thread that polls every 500 ms and hands each record to process.
 * destroy stops that thread through wakeup, the one consumer call Kafka allows from another
 * thread.
 */
package com.valdanix.util.kafka.consumer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * A Kafka consumer of string records that starts itself once the bean is ready, polls on its own
 * thread and stops with the context. A record whose processing throws is logged and skipped.
 */
public abstract class AbstractKafkaReceiver implements InitializingBean, DisposableBean {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private KafkaConsumer<String, String> consumer;
	private Thread pollThread;
	/**
	 * Volatile so the poll thread sees the false written by destroy.
	 */
	private volatile boolean running;

	protected abstract void config(ReceiverConfig config);

	/**
	 * Chooses the topics, through subscribeTopics.
	 */
	protected abstract void subscribe(KafkaConsumer<String, String> consumer);

	public abstract void process(ConsumerRecord<String, String> record);

	protected void subscribeTopics(String[] topics) {
		consumer.subscribe(Arrays.asList(topics));
		logger.info("subscribed to {}", Arrays.toString(topics));
	}

	@Override
	public void afterPropertiesSet() {
		ReceiverConfig config = new ReceiverConfig();
		config(config);
		Properties props = new Properties();
		props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, config.getKafkaServers());
		props.put(ConsumerConfig.GROUP_ID_CONFIG, config.getGroupId());
		// A group with no committed offset starts at the oldest record instead of only new ones.
		props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
		props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
		props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
		consumer = new KafkaConsumer<>(props);
		// Must come after the assignment above, since subscribeTopics uses the consumer field.
		subscribe(consumer);
		running = true;
		pollThread = new Thread(this::pollLoop, getClass().getSimpleName());
		pollThread.setDaemon(true);
		pollThread.start();
	}

	private void pollLoop() {
		try {
			while (running) {
				for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
					try {
						process(record);
					} catch (Exception e) {
						// Caught per record, so one bad record is logged and the loop goes on with
						// the next.
						logger.error("failed to process record from topic {}: {}", record.topic(), record.value(), e);
					}
				}
			}
		} catch (WakeupException e) {
			// stop() woke the consumer up
		} finally {
			// Closed on the poll thread, since a KafkaConsumer must not be used from two threads.
			consumer.close();
		}
	}

	@Override
	public void destroy() throws InterruptedException {
		running = false;
		consumer.wakeup();
		// Waits at most 5 s for the loop to close the consumer.
		pollThread.join(5000);
	}
}
