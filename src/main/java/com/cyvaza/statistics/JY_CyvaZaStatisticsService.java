/*
 * Records statistics events to local .stt files and uploads the finished files. Callers pass tasks
 * to the static addTask, which serializes them into the shared pendingTasks queue. A TaskWriter
 * thread started in onCreate drains that queue into the record file whose name is kept under
 * "SttName" in the "stt" preferences. The writer posts MSG_UPLOAD after type 4 or 6 tasks and
 * MSG_WRITER_DONE after a requested stop. uploadStatisticsFiles starts a new record file once the
 * current one passes 2000 bytes, queues every other file in the folder, and uploadNext sends them
 * one at a time; the queues, writer and flags are static, so they outlive a single service
 * instance.
 */
package com.cyvaza.statistics;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;
import com.cyvaza.StatisticsConfig;
import com.cyvaza.framework.net.DownloadHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用户统计Service服务<br>
 * 埋点任务放入队列后，由TaskWriter线程专门把任务写入到合适的日志文件<br>
 */
public class JY_CyvaZaStatisticsService extends Service
{
    public static final String SERVICE_NAME = "com.cyvaza.statistics.JY_CyvaZaStatisticsService";
    public static final String START_ACTION = "com.cyvaza.JY_libs.statistics.cyvaza.JY_CyvaZaStatisticsService.start";
    public static final String STOP_ACTION = "com.cyvaza.JY_libs.statistics.cyvaza.JY_CyvaZaStatisticsService.stop";

    public static final String TAG = "JY_STATISTICS";

    // 记录任务队列
    private static ConcurrentLinkedQueue<StatisticsTask> pendingTasks = new ConcurrentLinkedQueue<StatisticsTask>();

    // 待上传队列
    private static ConcurrentLinkedQueue<UploadFile> uploadQueue = new ConcurrentLinkedQueue<UploadFile>();

    // 接收停止广播
    private BroadcastReceiver stopReceiver = new ShutdownReceiver(this);

    // 日志记录线程
    static TaskWriter writer = null;
    /**
     * Shared by every writer thread as its loop condition: a TaskWriter constructor sets it, and a
     * requested stop or onDestroy clears it.
     */
    private static boolean isWriting = false;

    // 是否正在上传日志文件
    private static boolean isUploading = false;

    /**
     * The previous task passed to addTask, kept only to measure the gap to the next one.
     */
    private static StatisticsTask lastTask = null;

    private final String UPLOADURL = "https://stats.example/statistics/clientEventstatistics";

    /**
     * Message codes for the handler; the writer thread posts MSG_UPLOAD and MSG_WRITER_DONE so
     * that follow-up work leaves the writer thread.
     */
    private static final int MSG_START = 0;
    private static final int MSG_WRITER_DONE = 1;
    private static final int MSG_UPLOAD = 2;


    /**
     * 消息派发
     */
    Handler handler = new StatisticsHandler(this);

    /**
     * 子线程，专门用来写日志
     */
    class TaskWriter extends Thread
    {
        // 文件输出流
        private FileWriter fileWriter = null;

        // 缓冲区
        private BufferedWriter bufferedWriter = null;

        // 正在写入的文件名
        public String fileName = "";

        // 停止标记
        private boolean stopRequested = false;

        public TaskWriter()
        {
            // Because the flag is static, constructing a writer turns the loop back on even after
            // onDestroy had cleared it.
            isWriting = true;
            stopRequested = false;

            Logger.debug(TAG, "TaskWritter:文件写入线程被创建");
        }

        /**
         * 请求写入线程在写完当前任务后退出
         */
        public void requestStop()
        {
            Logger.debug(TAG, "TaskWritter:注意!文件写入线程即将重新启动");
            // Only sets the flag; the loop still finishes its current pass, writing any task it
            // already polled, and tasks still queued wait for the next writer.
            stopRequested = true;
        }

        @Override
        public void run()
        {

            try
            {
                Logger.debug(TAG, "TaskWritter:文件写入线程被激活");

                // 把记录用的文件锁定
                File targetFile = prepareRecordFile();
                // Null only when the storage path is empty, in which case prepareRecordFile has
                // already called stopSelf; the finally block sends no MSG_WRITER_DONE because
                // stopRequested is false.
                if (targetFile == null)
                    return;

                Logger.debug(TAG, "TaskWritter:锁定目标文件成功");

                fileName = targetFile.getName();

                // 开启文件流
                fileWriter = new FileWriter(targetFile, true);

                //包装成缓冲流。
                bufferedWriter = new BufferedWriter(fileWriter);

                Logger.debug(TAG, "TaskWritter:创建数据流");

                // 在记录线程激活的阶段内，一致循环做日志记录
                while (true && isWriting)
                {
                    // 提取队列第一个任务
                    StatisticsTask task = pendingTasks.poll();

                    // 如果队列有任务
                    if (task != null)
                    {
                        // 写入数据和换行符
                        bufferedWriter.append(task.serialized + "\n");
                        // Flushing after every line keeps the file length on disk current, which
                        // uploadStatisticsFiles compares against 2000 bytes to decide whether to
                        // start a new file.
                        bufferedWriter.flush();

                        Logger.debug(TAG, "TaskWritter:写入数据-->" + task.serialized);

                        // 类型为4或6的任务写入后，通知上传
                        if (task.type == 4 || task.type == 6)
                            handler.sendEmptyMessage(MSG_UPLOAD);
                    }

                    // 如果请求终止，就结束循环
                    if (stopRequested)
                    {
                        Logger.debug(TAG, "TaskWritter:即将关闭数据流");
                        // Clearing the shared flag ends the while loop at its next check.
                        isWriting = false;
                    }
                    else // 否则写完任务后，放慢线程输出速度
                        Thread.sleep(10);
                }

                // The streams are closed in finally, on every way out of the writer.
                Logger.debug(TAG, "TaskWritter:关闭数据流");
            }

            // 出现IO异常
            catch (IOException e)
            {
                e.printStackTrace();

                Logger.error(TAG, "出现IO异常");
                // 写入失败时让线程按停止流程结束，由后续的写入线程继续处理队列
                if (isWriting)
                    stopRequested = true;
            }

            // 出现线程异常
            catch (InterruptedException e)
            {
                e.printStackTrace();
                Logger.error(TAG, "出现线程异常");

            }
            finally
            {
                // 关闭数据流
                try
                {
                    if (bufferedWriter != null)
                    {
                        // Closing the BufferedWriter flushes it and closes the wrapped FileWriter
                        // as well, so the later fileWriter.close() has nothing left to do.
                        bufferedWriter.close();
                        bufferedWriter = null;
                    }
                    if (fileWriter != null)
                    {
                        fileWriter.close();
                        fileWriter = null;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // Only a requested stop or a write error posts MSG_WRITER_DONE. Exiting through
                // onDestroy, a null record file or an interrupt does not.
                if (stopRequested)
                {
                    Logger.debug(TAG, "TaskWritter:文件写入线程执行完毕");
                    // Posted after the streams are closed, so whatever the handler does next finds
                    // the old file complete.
                    handler.sendEmptyMessage(MSG_WRITER_DONE);
                }
            }
        }
    }

    public JY_CyvaZaStatisticsService()
    {
    }

    /**
     * 上传下一个文件
     */
    final void uploadNext()
    {
        // 判断下一个是不是为空
        UploadFile nextFile = uploadQueue.poll();
        // Files go out one at a time; UploadCallback receives the entry it belongs to.
        if(nextFile != null)
        {
            Logger.debug(TAG, "upload:接到上传任务");
            // 如果不为空，执行本次上传
            DownloadHelper.create()
                    .bind(this)
                    .setUrl(UPLOADURL)
                    .setRequestDesc("上传行为统计文件")
                    .addFile("file",new File(nextFile.path))
                    .send(new UploadCallback(this, nextFile));
        }
        else
        {
            // 如果为空，证明所有文件上传完毕
            Logger.debug(TAG, "upload:所有文件上传完毕");
            // isUploading is cleared only here, once the upload queue has drained.
            isUploading = false;
        }
    }

    /**
     * 上传缓存中没有上传的数据
     * @throws IOException 文件读写时抛出异常
     */
    final void uploadStatisticsFiles() throws IOException
    {
        // 设置状态为上传中
        isUploading = true;
        // The flag is set before any check below, including the early exits for a missing or empty
        // folder.
        Logger.debug(TAG, "uploadStatisticsFiles:设置状态为上传中");

        // 定义需要操作的文件夹
        File targetFolder = new File(StatisticsConfig.statisticsDir);

        // 如果目标文件夹不存在
        if (!targetFolder.exists())
        {
            Logger.debug(TAG, "uploadStatisticsFiles:上传文件所在目录不存在,结束上传");
        }
        else
        {
            // 获取文件夹下的所有文件
            File[] files = targetFolder.listFiles();

            // 如果文件夹为空
            if (files == null || files.length == 0)
            {
                Logger.debug(TAG, "uploadStatisticsFiles:上传文件所在目录是空目录,结束上传");
            }
            // 如果文件夹内有文件
            else
            {
                Logger.debug(TAG, "uploadStatisticsFiles:上传文件所在目录中有" + files.length + "个文件");

                // 获取缓存中最新的文件名称
                SharedPreferences pref = getSharedPreferences("stt", MODE_PRIVATE);
                // An empty default means no record file has been named yet.
                String newestFileName = pref.getString("SttName", "");
                Logger.debug(TAG, "uploadStatisticsFiles:获取最新的数据文件名称");

                // 如果缓存中没有最新文件名称
                if (StringUtils.isEmpty(newestFileName))
                {
                    // With no cached name, prepareRecordFile writes a fresh one, so every file
                    // already in the folder differs from it and is queued below.
                    Logger.debug(TAG, "uploadStatisticsFiles:数据文件名称为空");

                    // 缓存丢失，重新准备记录文件
                    prepareRecordFile();
                }
                // 如果缓存中有最新数据文件名称
                else
                {
                    Logger.debug(TAG, "uploadStatisticsFiles:数据文件为" + newestFileName);

                    // 那么根据名称创建文件对象
                    File newestFile = new File(targetFolder, newestFileName);
                    // 检查文件是否存在并且文件大小是否大于2k
                    if (writer != null && newestFile.exists() && newestFile.length() > 2000)
                    {
                        Logger.debug(TAG, "uploadStatisticsFiles:数据文件存在并且大小大于2K");

                        // 那么就把当前记录结束，并且新建一个记录文件
                        // 首先清空缓存中的最新文件信息，保证新建最新文件
                        pref.edit().remove("SttName").commit();
                        // commit writes synchronously, so prepareRecordFile below reads the
                        // removed key and creates a new time-named file.
                        Logger.debug(TAG, "uploadStatisticsFiles:清空缓存的数据文件名称");
                        // 创建文件对象，因为文件名称缓存信息已经被删除
                        // 此方法会自动创建新文件
                        prepareRecordFile();

                        // The writer finishes its pass, closes the old file and posts
                        // MSG_WRITER_DONE; the old name no longer matches the cached one, so it is
                        // queued below.
                        writer.requestStop();
                    }
                }

                // 再次获取记录文件名称
                String fileName = pref.getString("SttName", "");
                // Read again because the steps above may have replaced the cached name.
                Logger.debug(TAG, "uploadStatisticsFiles:再次获取最新的数据文件名称-->"+fileName+"<--");

                // 对文件夹内的所有文件进行遍历
                for (File file : files)
                {
                    // 除了创建的最新文件，其他都是需要上传的文件
                    if (!file.getName().equals(fileName))
                    {
                        // For example, with a.stt and b.stt in the folder and b.stt cached, only
                        // a.stt is queued.
                        Logger.debug(TAG, "uploadStatisticsFiles:发现需要上传的文件：" + file.getName());

                        // 把这个文件加入到上传队列
                        uploadQueue.offer(new UploadFile(file.getName(), file.getAbsolutePath()));

                        Logger.debug(TAG, "uploadStatisticsFiles:已加入上传队列");
                    }
                }

                // 队列准备完毕，开始上传
                uploadNext();
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Logger.debug(TAG, "onCreate:启动佳缘统计Service");

        // The writer is static and outlives service instances, so a new instance starts a thread
        // only when none is running.
        if (writer == null || !writer.isAlive())
        {
            Logger.debug(TAG, "onCreate:文件写入线程未启动");

            writer = new TaskWriter();
            writer.start();
        }
        else
        {
            Logger.debug(TAG, "onCreate:文件写入线程已启动");
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(STOP_ACTION);
        // Registered once here and unregistered in onDestroy.
        this.registerReceiver(stopReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The running writer leaves its loop after the current pass, and queued tasks stay in the
        // static queue for a later writer.
        isWriting = false;

        this.unregisterReceiver(stopReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // pendingTasks is created at class load; this recreates it if it has been set to null.
        if (pendingTasks == null)
        {
            pendingTasks = new ConcurrentLinkedQueue<StatisticsTask>();
            Logger.debug(TAG, "onStartCommand:创建统计队列");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获得一个数据记录文件 <br>
     * 1.先去文件夹下面找这个文件，看看文件是不是存在<br>
     * 2.如果不存在，就新建 一个<br>
     * 存储路径为空时结束这个服务并返回null<br>
     *
     * @return 记录文件
     * @throws IOException
     */
    private File prepareRecordFile() throws IOException
    {
        // 首先判断统计文件存储路径是否为空，如果为空则结束服务
        if (StringUtils.isEmpty(StatisticsConfig.statisticsDir))
        {
            // Both callers handle the null: the writer returns without writing, and
            // uploadStatisticsFiles ignores the result.
            Logger.error(TAG, "统计文件存储路径为空");
            // 结束自己
            this.stopSelf();
            return null;
        }

        // 然后我们先去校验文件夹
        File folder = new File(StatisticsConfig.statisticsDir);
        Logger.debug(TAG, "checkTargetRecordFile:检查文件夹是否存在-->" + folder.getPath());

        // 1.首先找文件夹   -- 如果找不到文件夹，就创建一个
        if (!folder.exists())
        {
            Logger.debug(TAG, "checkTargetRecordFile:文件夹不存在");
            folder.mkdirs();

            // 至此文件夹已经创建了
            Logger.debug(TAG, "checkTargetRecordFile:文件夹已被创建");
        }
        else
            Logger.debug(TAG, "checkTargetRecordFile:已找到文件夹");

        // 然后我们去找存放最新文件名称的缓存，在缓存中找最新的文件名称
        SharedPreferences pref = getSharedPreferences("stt", MODE_PRIVATE);
        // The cached name ties the writer and the uploader to the same file across restarts.
        String fileName = pref.getString("SttName", "");

        Logger.debug(TAG, "checkTargetRecordFile:获取之前最新的文件名称");

        // 如果缓存中没有缓存的文件名称，那么就新建一个文件
        if (StringUtils.isEmpty(fileName))
        {
            Logger.debug(TAG, "checkTargetRecordFile:没发现最新的文件名称");

            //  预备用的文件名称
            fileName = System.currentTimeMillis() + ".stt";

            // The name is the current clock in milliseconds, e.g. a clock of 1234567890123 gives
            // 1234567890123.stt.
            Logger.debug(TAG, "checkTargetRecordFile:设置最新的文件名称为" + fileName);

            // 把新文件名称 记录到缓存中
            pref.edit().putString("SttName", fileName).commit();
        }
        else
        {
            Logger.debug(TAG, "checkTargetRecordFile:最新的文件名称为" + fileName);
        }

        // 上面把文件名称也找好了，那么，就下一步，看看这个文件存不存在
        File targetFile = new File(folder, fileName);

        // 如果能找到，说明记录文件初始化成功
        if (targetFile.exists())
        {
            Logger.debug(TAG, "checkTargetRecordFile:已找到目标文件");
        }
        else {
            // 找不到的话就只能新建了
            targetFile.createNewFile();
            Logger.debug(TAG, "checkTargetRecordFile:已创建目标文件");
        }

        // The file exists at this point, either found earlier or just created.
        return targetFile;
    }


    /**
     * 把任务序列化，并且放入队列
     *
     * @param task
     */
    public static void addTask(StatisticsTask task)
    {
        // Example: lastTask is type 3 at time 10000 and task is type 2 at time 12500; the gap of
        // 2500 exceeds 1000, so a type 6 entry stamped 10200 is queued ahead of task.
        if (lastTask != null)
        {
            // 上次任务类型为3、这次任务类型为2
            if (task.type == 2 && lastTask.type == 3)
            {
                //  如果两次任务的差值大于预定，那么就要插入一个假的中间数据
                long duration = task.time - lastTask.time;
                if (duration > 1000)
                {
                    Logger.debug(TAG, "需要插入数据:lastTask.time = " + lastTask.time + " , task.time = " + task.time + " , 差值为 " + duration);
                    String content = TaskEncoder.encode("999999", "App进入后台", 6, lastTask.time + 200);
                    // The encoded content carries lastTask.time + 200, while the object itself
                    // gets the current clock; being type 6, it also makes the writer post
                    // MSG_UPLOAD.
                    StatisticsTask insertedPeriodTask = new StatisticsTask(System.currentTimeMillis(), 6, content, "APP进入后台");
                    insertedPeriodTask.serialize();
                    pendingTasks.offer(insertedPeriodTask);
                }
            }
        }
        else
            Logger.debug(TAG, "lastTask == null");
        // Updated before the task is queued, so the next call measures its gap from this task.
        lastTask = task;
        // 序列化任务
        task.serialize();

        // 把任务交给写入线程，这个线程会用单独的线程来执行写入，这样就不会阻塞其他内容的执行
        pendingTasks.offer(task);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported, so the service is only started.
        return null;
    }
}
